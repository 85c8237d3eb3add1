/*
 * Declares a presenter for choosing a goods spec and then buying now or adding to the cart,
 * together with the IView it drives. The view supplies ids, title, URL, prices, the product bean
 * and the cart count. It takes back price, stock, title, spec items, loading state, whether buying
 * is enabled, and success or error results. loadData has two forms: one takes no input and one
 * takes an already loaded spec page.
 */
package com.dorlaren.protocol;

import com.android.sph.bean.GetProductSpecMainpageData;
import com.dorlaren.sdk.bean.ProductDetailBean;

public interface IBuyGoodsContract {

    void loadData();

    void loadData(GetProductSpecMainpageData data);

    void onItemClick(String itemName, String id);

    void buyNow();

    void addToShopCart();

    boolean isLoaded();

    String getSelected();

    void onDestroy();

    interface IView {

        String getGoodsId();

        String getSpecialId();

        String getShopCartNumber();

        /**
         * 页面上显示的价格、市场价（没有选中规格时用）
         */
        String getPrice();

        String getMarketPrice();

        void onSetPrice(String price);

        void onSetMarketPrice(String price);

        void onInflateTitle(String name, String logo);

        void onInflateStock(String stock);

        void onLoadingData();

        void onEnableBuy(boolean isEnable);

        void onInflateItem(int type, String itemName, String id);

        void onLoadDateError(String msg);

        String getTitle();

        String getUrl();

        void onLoadGoodsDataSuccess(GetProductSpecMainpageData goodsBean);

        ProductDetailBean getProductBean();

        void onBuyNowSuccess();

        void onAddShopCartSuccess();

        void onAddShopCartError(String msg);

    }

}
