/*
 * Sends coupon requests to the server: exchanging a code, claiming a coupon by id, listing the
 * user's coupons by type, and listing the coupons usable for a cart or for goods. Each request
 * starts from createParams and adds the logged-in user's userid and AccessKeys read through
 * getConfig().getLoginUserInfo(), so a login must already exist before any of these calls. Results
 * reach the caller only through the SphUiListener handed to post.
 */
package com.dorlaren.sdk.impl;

import android.content.Context;

import com.android.sph.bean.GetEcouponsListData;
import com.android.sph.utils.IpUtil;
import com.dorlaren.sdk.IEcouponsApi;
import com.dorlaren.sdk.IJsonStringParser;
import com.dorlaren.sdk.SphUiListener;

import java.util.HashMap;

public class EcouponsApiImpl extends SphBaseApi implements IEcouponsApi {

    public EcouponsApiImpl(Context context) {
        super(context);
    }

    @Override
    public void exchangeEcoupon(String code, SphUiListener<Boolean> listener) {
        HashMap<String, String> map = createParams();
        addParam(map, "userid", getConfig().getLoginUserInfo().getUserid());
        addParam(map, "AccessKeys", getConfig().getLoginUserInfo().getAccessKeys());
        addParam(map, "code", code);
        // The parser ignores the response body and returns true, so whenever post hands a body to
        // it the listener receives true; this code never produces false.
        this.post(IpUtil.ECOUPONS_EXCHANGEECOUPON, map, Boolean.class, listener, new IJsonStringParser<Boolean>() {
            @Override
            public Boolean parseJson(String json) {
                return true;
            }
        });
    }

    @Override
    public void receiveEcoupon(String ecId, SphUiListener<Boolean> listener) {
        HashMap<String, String> map = createParams();
        addParam(map, "userid", getConfig().getLoginUserInfo().getUserid());
        addParam(map, "AccessKeys", getConfig().getLoginUserInfo().getAccessKeys());
        addParam(map, "ec_id", ecId);
        // Like the exchange, an answer that parses is a success.
        this.post(IpUtil.RECEIVEECOUPON, map, Boolean.class, listener, new IJsonStringParser<Boolean>() {
            @Override
            public Boolean parseJson(String json) {
                return true;
            }
        });
    }

    @Override
    public void getEcouponsList(String ecType, SphUiListener<GetEcouponsListData> l) {
        HashMap<String, String> params = createParams();
        addParam(params, "userid", getConfig().getLoginUserInfo().getUserid());
        addParam(params, "AccessKeys", getConfig().getLoginUserInfo().getAccessKeys());
        addParam(params, "ec_type", ecType);
        // No custom parser is given here, so post maps the response onto GetEcouponsListData.
        this.post(IpUtil.GETECOUPONSLIST, params, GetEcouponsListData.class, l);
    }

    @Override
    public void getShopCartAvailableList(String cartIds, String shopId, SphUiListener<GetEcouponsListData> l) {
        // Cart ids go to the shared helper with type "0"; getGoodsAvailableList below passes goods
        // ids with type "1".
        getAvailableList(cartIds, "0", l);
    }

    @Override
    public void getGoodsAvailableList(String goodsIds, String shopId, SphUiListener<GetEcouponsListData> l) {
        getAvailableList(goodsIds, "1", l);
    }

    /**
     * The same endpoint and parameters as the V2 SphECouponsApiImpl.getAvailableList: type "0" for
     * cart ids, "1" for goods ids.
     */
    private void getAvailableList(String ids, String type, SphUiListener<GetEcouponsListData> l) {
        HashMap<String, String> params = createParams();
        addParam(params, "userid", getConfig().getLoginUserInfo().getUserid());
        addParam(params, "AccessKeys", getConfig().getLoginUserInfo().getAccessKeys());
        // Cart ids and goods ids both travel under the cartIds key, and the type value is the only
        // thing that tells the server which kind they are.
        addParam(params, "cartIds", ids);
        addParam(params, "type", type);
        this.post(IpUtil.GETAVAILABLELIST, params, GetEcouponsListData.class, l);
    }

}
