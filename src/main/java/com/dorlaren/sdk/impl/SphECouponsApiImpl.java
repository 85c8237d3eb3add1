/*
 * Fetches, redeems and auto-selects e-coupons through the v1 API. Each request starts from
 * newParams, adds its own fields and posts to a getV1ApiUrl address. List endpoints reply with
 * ECouponsRootBean, whose list is handed on. getShopCartAvailableList and getGoodsAvailableList
 * both reuse getAvailableList, with type "0" or "1". autoCalcShopCartAvailableList picks one of
 * them, then filters the reply with autoCalcECouponsList against the order total before calling
 * back.
 */
package com.dorlaren.sdk.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.galvaren.core.sdk.ApiParams;
import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiErrorCode;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.sdk.api.ISphECouponsApi;
import com.dorlaren.sdk.bean.ECouponsBean;
import com.dorlaren.sdk.bean.root.ECouponsRootBean;

import java.util.ArrayList;
import java.util.List;

public class SphECouponsApiImpl extends SphBaseApiImpl implements ISphECouponsApi {
    public SphECouponsApiImpl(Context context) {
        super(context);
    }

    @Override
    public void getAvailableList(String cartId, String type, int goodsNum, final ApiUiListener<List<ECouponsBean>> l) {
        final ApiParams map = newParams();
        map.add("cartIds", cartId);
        map.add("type", type);
        // goods_num is sent only when positive; the cart path passes 0, so it never sends it.
        if (goodsNum > 0) {
            map.add("goods_num", goodsNum);
        }
        requestFullUrl(getV1ApiUrl("Ecoupons/getAvailableList"), map, ECouponsRootBean.class, new ApiUiListener<ECouponsRootBean>() {
            @Override
            public void onSphFailed(ApiException ex, String msg) {
                l.onSphFailed(ex, msg);
            }

            @Override
            public void onSphApiSuccess(ECouponsRootBean data) {
                l.onSphApiSuccess(data.getList());
            }
        });
    }

    @Override
    public void getShopCartAvailableList(String cartId, final ApiUiListener<List<ECouponsBean>> l) {
        getAvailableList(cartId, "0", 0, new ApiUiListener<List<ECouponsBean>>() {
            @Override
            public void onSphFailed(ApiException ex, String msg) {
                // The failure text is replaced from the raw response body: "CouponsResult" wins
                // over "CartResult" because it is checked second. The error code becomes
                // ERROR_EMPTY_DATA whenever a non-empty body parses. If parsing throws
                // JSONException, the original msg and code are kept.
                try {
                    if (!TextUtils.isEmpty(ex.getApiResponse())) {
                        JSONObject obj = JSON.parseObject(ex.getApiResponse());
                        if (obj.containsKey("CartResult")) {
                            msg = obj.getString("CartResult");
                        }
                        if (obj.containsKey("CouponsResult")) {
                            msg = obj.getString("CouponsResult");
                        }
                        ex.setErrorCode(ApiErrorCode.ERROR_EMPTY_DATA);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                l.onSphFailed(ex, msg);
            }

            @Override
            public void onSphApiSuccess(List<ECouponsBean> data) {
                l.onSphApiSuccess(data);
            }
        });
    }

    @Override
    public void getGoodsAvailableList(String cartId, int goodsNum, ApiUiListener<List<ECouponsBean>> l) {
        getAvailableList(cartId, "1", goodsNum, l);
    }

    @Override
    public void exchangeEcoupon(String code, final ApiUiListener<Boolean> listener) {
        ApiParams map = newParams();
        map.add("code", code);
        requestFullUrl(getV1ApiUrl("Ecoupons/exchangeEcoupon"), map, Boolean.class, new ApiUiListener<Boolean>() {
            @Override
            public void onSphFailed(ApiException ex, String msg) {
                try {
                    if (!TextUtils.isEmpty(ex.getApiResponse())) {
                        JSONObject obj = JSON.parseObject(ex.getApiResponse());
                        // Only a "result" field replaces msg; the error code is left as received,
                        // unlike on the cart path.
                        if (obj.containsKey("result")) {
                            msg = obj.getString("result");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listener.onSphFailed(ex, msg);
            }

            @Override
            public void onSphApiSuccess(Boolean data) {
                listener.onSphApiSuccess(data);
            }
        });
    }

    @Override
    public void getEcouponsList(String ecType, final ApiUiListener<List<ECouponsBean>> l) {
        // ec_type is sent as given, and the ECouponsRootBean reply is unwrapped to its list.
        ApiParams params = newParams().add("ec_type", ecType);
        requestFullUrl(getV1ApiUrl("Member/getEcouponsList"), params, ECouponsRootBean.class, new ApiUiListener<ECouponsRootBean>() {
            @Override
            public void onSphFailed(ApiException ex, String msg) {
                l.onSphFailed(ex, msg);
            }

            @Override
            public void onSphApiSuccess(ECouponsRootBean data) {
                l.onSphApiSuccess(data.getList());
            }
        });
    }


    @Override
    public void autoCalcShopCartAvailableList(String type, float totalPrice, String cardIds, int goodsNum, ApiUiListener<List<ECouponsBean>> l) {
        // Type "0" goes to the shopping-cart list and any other value goes to the goods list. In
        // both branches, failures are passed on to l.
        if ("0".equalsIgnoreCase(type)) {
            getShopCartAvailableList(cardIds, new ApiUiListener<List<ECouponsBean>>() {
                @Override
                public void onSphFailed(ApiException ex, String msg) {
                    l.onSphFailed(ex, msg);
                }

                @Override
                public void onSphApiSuccess(List<ECouponsBean> data) {
                    // If data is null, autoCalcECouponsList returns null and l is called with
                    // null.
                    ArrayList<ECouponsBean> list = autoCalcECouponsList(totalPrice, data);
                    l.onSphApiSuccess(list);
                }
            });
        }else {
            getGoodsAvailableList(cardIds, goodsNum, new ApiUiListener<List<ECouponsBean>>() {
                @Override
                public void onSphFailed(ApiException ex, String msg) {
                    l.onSphFailed(ex, msg);
                }

                @Override
                public void onSphApiSuccess(List<ECouponsBean> data) {
                    ArrayList<ECouponsBean> list = autoCalcECouponsList(totalPrice, data);
                    l.onSphApiSuccess(list);
                }
            });
        }
    }

    @Override
    public ArrayList<ECouponsBean> autoCalcECouponsList(float price, List<ECouponsBean> dataList) {
        // result stays null when dataList is null; otherwise it is a new list, which may be empty.
        ArrayList<ECouponsBean> result = null;
        if (dataList != null) {
            result = new ArrayList<>();
            ECouponsBean youhuiData = null;//优惠券
            float totalPrice = 0;
            // Coupons are taken greedily in list order until their summed price reaches price. The
            // check runs before each item, so the last one taken may overshoot. Example with price
            // 20: A (type "2", price 5, limit 0) is added, total 5. B (type "1", price 8) becomes
            // the type-"1" pick, total 13. C (type "2", price 10, limit 30) passes the limit test
            // since 20 is not above 30, total 23. Nothing more is read, and the result is [B, A,
            // C].
            for (int i = 0; i < dataList.size(); i++) {
                if (totalPrice >= price) {
                    break;
                }
                ECouponsBean item = dataList.get(i);
                // Expired coupons are skipped and do not change the total.
                if (item.isExpire()) {
                    continue;
                }
                // getLimit and getPrice must hold numeric text; otherwise parseFloat throws and
                // the whole call fails.
                Float priceLimit = Float.parseFloat(item.getLimit());
                float currentPrice = Float.parseFloat(item.getPrice());
                if ("1".equalsIgnoreCase(item.getEc_type())) {

                    // The first type-"1" coupon is added to totalPrice. Only the amount by
                    // which a later, higher one exceeds it is added. For example, prices 5 then 8
                    // raise the total by 8 - 5 = 3.
                    if (youhuiData == null) {
                        youhuiData = item;
                        totalPrice += currentPrice;
                    } else {
                        float lastPrice = Float.parseFloat(youhuiData.getPrice());
                        if (currentPrice > lastPrice) {
                            totalPrice = totalPrice - lastPrice + currentPrice;
                            youhuiData = item;
                        }
                    }
                } else {
                    // A coupon with a positive limit is skipped when price exceeds that limit; a
                    // limit of 0 or below never excludes it.
                    if (priceLimit > 0 && price > priceLimit) {
                        continue;
                    }
                    result.add(item);
                    totalPrice += currentPrice;
                }
            }

            if (youhuiData != null) {
                // At most one type-"1" coupon is returned, and it is always first in the list.
                result.add(0, youhuiData);
            }
        }
        return result;
    }

}
