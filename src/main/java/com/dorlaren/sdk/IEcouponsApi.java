package com.dorlaren.sdk;

import com.android.sph.bean.GetEcouponsListData;

public interface IEcouponsApi {

    /**
     * Value sent as the type argument of getEcouponsList; it selects usable coupons rather than
     * red packets.
     */
    String EC_TYPE_YOU_HUI = "1";
    String EC_TYPE_HONG_BAO = "2";

    /**
     * 获取用户可使用的优惠券信息列表
     * <p/>
     * 用户登录状态下出现的优惠券，1优惠券为可使用的优惠券，2为可领取的红包。
     *
     * @param type {@link #EC_TYPE_YOU_HUI} 为可使用的优惠券 {@link #EC_TYPE_HONG_BAO} 为可领取的红包
     */
    void getEcouponsList(String type, SphUiListener<GetEcouponsListData> listener);

    /**
     * 兑换码使用优惠券
     * <p/>
     * 用户通过输入兑换码来使用优惠券，当兑换码正确并且该兑换码有库存的时候才可使用成功
     *
     * @param activation 激活码（不区分大小写）
     * @param listener
     */
    void exchangeEcoupon(String activation, SphUiListener<Boolean> listener);

    /**
     * 获得购物车可用的优惠券列表（Ecoupons/getAvailableList，type 0）
     *
     * @param cartIds 购物车id，以“,”分割
     * @param shopId  店铺ID（接口按购物车挑券，不再传店铺）
     */
    void getShopCartAvailableList(String cartIds, String shopId, SphUiListener<GetEcouponsListData> listener);

    /**
     * 获得商品可用的优惠券列表（Ecoupons/getAvailableList，type 1）
     *
     * @param goodsIds 商品id，以“,”分割
     * @param shopId   店铺ID（接口按商品挑券，不再传店铺）
     */
    void getGoodsAvailableList(String goodsIds, String shopId, SphUiListener<GetEcouponsListData> listener);

    /**
     * 领取优惠券（可领取的红包）
     *
     * @param ecId     券Id（列表里的 ec_id）
     * @param listener
     */
    void receiveEcoupon(String ecId, SphUiListener<Boolean> listener);
}
