/*
 * Declares e-coupon operations: exchanging a coupon by serial number, listing coupons by status,
 * and finding coupons usable for given cart items or goods, all with results delivered through
 * ApiUiListener. Several older lookups, and a local calculation that returns an allocation list,
 * are kept but marked deprecated.
 */
package com.dorlaren.sdk.api;

import com.galvaren.core.sdk.ApiUiListener;
import com.dorlaren.sdk.bean.ECouponsBean;

import java.util.ArrayList;
import java.util.List;

public interface ISphECouponsApi {
    /**
     * Coupon kind codes, kept as strings "1" and "2".
     */
    String EC_TYPE_YOU_HUI = "1";
    String EC_TYPE_HONG_BAO = "2";
    /**
     * Interface fields are implicitly public static final, so these explicit modifiers change
     * nothing; both constants are strings.
     */
    static final String TYPE_SHOP_CARD = "0";
    static final String TYPE_GOODS_ID = "1";

    /**
     * 领取E券
     * 
     * @param ecSn
     *            序列号
     */
    void exchangeEcoupon(String ecSn, ApiUiListener<Boolean> listener);

    /**
     * 获得指定类型的E券
     * 
     * @param status
     *            优惠券状态
     */
    void getEcouponsList(String status, ApiUiListener<List<ECouponsBean>> listener);

    /**
     * 获得商品可用的优惠券列表
     * @param cartIds 商品id，以“，”分割
     * */
    void getGoodsAvailableList(String cartIds, int type,
                               ApiUiListener<List<ECouponsBean>> listener);

    /**
     * 获得购物车可用的优惠券列表
     *
     * @param shopId
     *            店铺ID
     */
    @Deprecated
    void autoCalcShopCartAvailableList(String shopId, float totalPrice,
                                       String selectedGoodsJson, int freightPrice,
                                       ApiUiListener<List<ECouponsBean>> listener);

    /**
     * 根据优惠券列表，计算出最优的优惠券分配方案
     */
    @Deprecated
    ArrayList<ECouponsBean> autoCalcECouponsList(float totalPrice,
                                                 List<ECouponsBean> list);

    /**
     * 购买商品可用优惠券列表 (该接口过时，请改为：getGoodsAvailableList )
     * 
     * @param goodsId
     *            商品ID
     * @param shopId
     *            店铺ID 商品可用，传入商品Id ,店铺优惠券列表，传入店铺ID
     */
    @Deprecated
    void getAvailableList(String goodsId, String shopId, int type,
                          ApiUiListener<List<ECouponsBean>> listener);

    /**
     * 获得购物车可用的优惠券列表
     *
     * @param shopId 店铺ID
     *
     */
    @Deprecated
    void getShopCartAvailableList(String shopId,
                                  ApiUiListener<List<ECouponsBean>> listener);
}
