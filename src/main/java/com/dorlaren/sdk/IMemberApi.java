package com.dorlaren.sdk;

import com.android.sph.bean.AddProductListData;
import com.android.sph.bean.FavoriteProductListData;
import com.android.sph.bean.GetBrandListData;
import com.android.sph.bean.SnsLikeInfo;

import java.util.List;

/**
 * Most calls take the user id and login token explicitly and report results through the listener.
 */
public interface IMemberApi {

    /**
     * 用户收藏商品
     *
     * @param userId
     * @param productId
     * @param token
     * @param listener
     */
    void like(String userId, String productId, String itemPic, String token, SphUiListener<AddProductListData> listener);

    /**
     * 用户取消收藏商品
     *
     * @param userId
     * @param productId
     * @param listener
     */
    void unlike(String userId, String productId, String token, SphUiListener<AddProductListData> listener);

    /**
     * 用户获取收藏商品列表
     *
     * @param userId
     * @param token
     * @param listener
     */
    void getGoodsLikeList(String userId, String token, int page, SphUiListener<FavoriteProductListData> listener);

    /**
     * 用户收藏品牌
     *
     * @param userId
     * @param brandId
     * @param listener
     */
    void likeBrand(String userId, String brandId, String token, SphUiListener<AddProductListData> listener);

    /**
     * 用户取消收藏品牌
     *
     * @param userId
     * @param brandId
     * @param listener
     */
    void unlikeBrand(String userId, String brandId, String token, SphUiListener<AddProductListData> listener);

    /**
     * 用户获取收藏品牌列表
     *
     * @param userId
     * @param token
     * @param listener
     */
    void getBrandLikeList(String userId, String token, int page, SphUiListener<GetBrandListData> listener);


    /**
     * 用户是否收藏某品牌
     *
     * @param userId
     * @param brandId
     * @param token
     * @param listener
     */
    void isLikeBrand(String userId, String brandId, String token, SphUiListener<Boolean> listener);


    /**
     * 获取用户点赞SNS
     * @param userId
     * @param token
     * @param page
     * @param listener
     */
    void getSnsLike(String userId, String token, int page, SphUiListener<List<SnsLikeInfo>> listener);

    /**
     * 取消SNS点赞
     * @param likeId
     * @param token
     * @param listener
     */
    void deleteSnsLike(String snsId, String likeId, String token, SphUiListener<Boolean> listener);
}
