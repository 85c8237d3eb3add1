package com.dorlaren.protocol;

import com.dorlaren.sdk.bean.ProductDetailBean;

/**
 * Presenter side of goods detail, covering the detail, like state and cart count.
 */
public interface IGoodsDetailContract {

    void getProductDetail(String goodsId, String specialId);

    void isLike(String uuid);

    void likeOpt(boolean isLike);

    int getShopCount();

    boolean getLoginStatus();


    interface View {

        void onEmptyProductDetail();

        void onLoadGoodsDetail(ProductDetailBean detailBean);

        void onError(String error);

        String getGoodsId();

        String getSpecialId();

        void onColect(boolean flag);

        void onRefreshShopCount(int count);
    }

}
