package com.dorlaren.protocol;

import com.dorlaren.sdk.bean.ProductDetailBean;

/**
 * Presenter side of goods detail, covering the detail, like state, cart count and adding to the
 * cart.
 */
public interface IGoodsDetailContract {

    void getProductDetail(String goodsId, String specialId);

    void isLike(String uuid);

    void likeOpt(boolean isLike);

    int getShopCount();

    boolean getLoginStatus();

    /**
     * 加入购物车（Cart/add?），用户、商品、数量从 View 取
     */
    void addShopCart();

    /**
     * 同上，tag 原样交回 onAddShopCartSuccess
     */
    void addShopCart(String tag);


    interface View {

        void onEmptyProductDetail();

        void onLoadGoodsDetail(ProductDetailBean detailBean);

        void onError(String error);

        String getGoodsId();

        String getSpecialId();

        void onColect(boolean flag);

        void onRefreshShopCount(int count);

        String getUserId_2();

        String getUserAccessKey();

        String getQuantity();

        void onAddShopCartError(String msg);

        void onAddShopCartSuccess(String cartId, String tag);
    }

}
