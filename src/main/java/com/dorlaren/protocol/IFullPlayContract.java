/*
 * Declares a full-screen play presenter that fetches goods detail by video id, adds a SKU to the
 * cart and starts its work. The IView supplies the video URLs, the video id and the special id. It
 * receives the play URL map, spec and SKU data, errors, the cart count, the favorite state and a
 * cart animation request with an image URL.
 */
package com.dorlaren.protocol;

import com.dorlaren.sdk.bean.goods.ProductDetailSkuBean;
import com.dorlaren.sdk.bean.goods.ProductSpecRootBean;

import java.util.ArrayList;
import java.util.Map;

public interface IFullPlayContract {

    void getGoodsDetail(String videoId);

    void addCart(String skuid);

    void start();



    interface IView {
        ArrayList<String> getVideoUrls();

        String getVideoId();

        boolean getIsTobe();

        void onLoadPlayUrlSuccessed(Map<String, String> urlMap);

        void onLoadGoodsSku(ProductSpecRootBean spec, ProductDetailSkuBean productDetailSkuBean);

        void onError(String err);

        void startShopCartAnim(String goodsImagUrl);

        String getSpecialId();

        void onShopCountChange(int size);

        void onIsFavorite(boolean isFavor);

    }

}
