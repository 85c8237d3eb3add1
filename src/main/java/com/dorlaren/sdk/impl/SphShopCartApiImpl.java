/*
 * Wraps the cart endpoints. Listing, adding and syncing pass straight through to request or
 * requestList; syncShopCart turns its options into one JSON string sent as data. Deleting and
 * updating turn the server reply into a Boolean. Delete compares a DeleteResult string with "true"
 * and, on failure, tries to read a DeleteResult message from the raw response body. Update maps a
 * positive returned count to true.
 */
package com.dorlaren.sdk.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.sdk.api.ISphShopCartApi;
import com.dorlaren.sdk.bean.ShopCartDeleteBean;
import com.dorlaren.sdk.bean.ShopCartGoodsBean;
import com.dorlaren.sdk.option.ShopCartSyncOption;

import java.util.List;

public class SphShopCartApiImpl extends SphBaseApiImpl implements ISphShopCartApi {

    public SphShopCartApiImpl(Context context) {
        super(context);
    }

    @Override
    public void getShopCartList(ApiUiListener<List<ShopCartGoodsBean>> listener) {
        requestList("cart/list", newParams(), ShopCartGoodsBean.class, listener);
    }

    @Override
    public void addToShopCart(String specId, String goodsId, int goodsNumber, ApiUiListener<Integer> listener) {
        // The server's Integer reply is passed to the caller unchanged; order_source is fixed to
        // "4", as in createPreOrder.
        request("cart/add", newParams().add("special_id", specId).add("goods_id", goodsId).add("goods_num", goodsNumber).add("order_source", "4"), Integer.class, listener);
    }

    @Override
    public void syncShopCart(List<ShopCartSyncOption> options, ApiUiListener<Void> listener) {
        // The whole option list travels as one JSON string under data; e.g. two options become a
        // two-element array.
        String data = JSON.toJSONString(options);
        request("cart/sync", newParams().add("data", data), Void.class, listener);
    }

    @Override
    public void deleteShopCartGoods(String goodsId, final ApiUiListener<Boolean> listener) {
        requestFullUrl(getV1ApiUrl("Cart/delCartGoods"), newParams().add("goods_id", goodsId), ShopCartDeleteBean.class, new ApiUiListener<ShopCartDeleteBean>() {

            @Override
            public void onSphFailed(ApiException ex, String msg) {
                // The raw body may carry the server's own reason under DeleteResult, which then
                // replaces msg. An empty body, a body without that key, or a body that is not a
                // JSON object leaves msg as it was.
                String json = ex.getApiResponse();
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONObject obj = JSON.parseObject(json);
                        if (obj != null && obj.containsKey("DeleteResult")) {
                            msg = obj.getString("DeleteResult");
                        }
                    } catch (RuntimeException ignored) {
                        // not a JSON object; keep the original message
                    }
                }
                listener.onSphFailed(ex, msg);
            }

            @Override
            public void onSphApiSuccess(ShopCartDeleteBean data) {
                // The comparison ignores case, so "TRUE" counts as true; any other value,
                // including null, gives false.
                listener.onSphApiSuccess("true".equalsIgnoreCase(data.getDeleteResult()));
            }
        });
    }

    @Override
    public void updateGoodsNum(String goodsId, int quantity, final ApiUiListener<Boolean> listener) {
        // The set mode is always sent. A returned count above zero maps to true, and a null Integer
        // would throw on unboxing.
        request("cart/update", newParams().add("type", UPDATE_CATT_NUM_SET).add("goods_id", goodsId).add("goods_num", quantity), Integer.class, new ApiUiListener<Integer>() {

            @Override
            public void onSphFailed(ApiException ex, String msg) {
                listener.onSphFailed(ex, msg);
            }

            @Override
            public void onSphApiSuccess(Integer data) {
                // For example, 2 gives true, and 0 or a negative count gives false.
                listener.onSphApiSuccess(data > 0 ? true : false);
            }
        });
    }
}
