/*
 * Shopping-cart calls; through ISphApi every implementation also offers cancel.
 */
package com.dorlaren.sdk;

import com.android.sph.bean.AddShopData;
import com.android.sph.bean.GetcartlistData;

public interface IShopCartApi extends ISphApi {


    /**
     * The quantity travels as a String, like every other argument.
     */
    void addToShopCart(String userId, String skuId, String productId, String bugNum, String token, SphUiListener<AddShopData> listener);

    /**
     * 获取购物车商品列表
     * @param listener
     */
    void getList(SphUiListener<GetcartlistData> listener);
}
