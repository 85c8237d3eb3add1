package com.dorlaren.sdk;

import com.android.sph.bean.GetGoodsShareData;
import com.android.sph.bean.GetProductDetailData;
import com.android.sph.bean.GetProductListData;
import com.android.sph.bean.GetProductSpecMainpageData;

/**
 * Product queries; every result arrives through the listener.
 */
public interface IProductApi {

    /**
     * 获取商品 列表
     *
     * @param brandId  品牌id
     * @param listener
     */
    void getProductList(String brandId, SphUiListener<GetProductListData> listener);


    /**
     * 获取商品详情
     *
     * @param productId 商品 id
     * @param listener
     */
    void getProductDetail(String productId, SphUiListener<GetProductDetailData> listener);

    /**
     * 获取商品规格详情
     *
     * @param productId 商品id
     * @param lisntener
     */
    void getProductSpec(String productId, SphUiListener<GetProductSpecMainpageData> lisntener);

    /**
     * 获取商品分享
     *
     * @param listener SphUiListener<GetGoodsShareData>
     */
    void getGoodsShare(SphUiListener<GetGoodsShareData> listener);

}
