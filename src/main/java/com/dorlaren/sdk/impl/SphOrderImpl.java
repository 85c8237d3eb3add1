/*
 * Implements the order API as thin request builders on SphBaseApi. Each method creates a parameter
 * map and adds the logged-in user's userid and AccessKeys from getConfig(). It then adds its own
 * fields under fixed names and posts to an IpUtil endpoint along with the response class to parse
 * into. Only confirmOrder wraps the caller's listener, to rewrite failure messages; every other
 * method passes the listener straight through.
 */
package com.dorlaren.sdk.impl;

import android.content.Context;
import android.text.TextUtils;

import com.android.sph.bean.AddReturnRefundData;
import com.android.sph.bean.ConfirmorderData;
import com.android.sph.bean.CreateOrderData;
import com.android.sph.bean.GetReturnListData;
import com.android.sph.bean.OrderCancelOrderData;
import com.android.sph.bean.OrderGetlistData;
import com.android.sph.bean.QuickCreateOrderData;
import com.android.sph.bean.WxpayorderData;
import com.android.sph.utils.IpUtil;
import com.dorlaren.sdk.ISphOrderApi;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphUiListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单
 *
 */
public class SphOrderImpl extends SphBaseApi implements ISphOrderApi {

    /**
     * The Context is handed to SphBaseApi, and this class keeps no state of its own.
     */
    public SphOrderImpl(Context context) {
        super(context);
    }

    @Override
    public void addReturnRefound(String return_goods, String order_goods_id, String return_goods_num, String refund_return_type, String reason_id, String reason_desc, String pic_info, String video_id, SphUiListener listener) {
        HashMap<String, String> params = createParams();
        // getLoginUserInfo() is dereferenced directly, so login info must be present before any
        // order call.
        addParam(params, "userid", getConfig().getLoginUserInfo().getUserid());
        addParam(params, "AccessKeys", getConfig().getLoginUserInfo().getAccessKeys());
        addParam(params, "return_goods", return_goods);
        addParam(params, "order_goods_id", order_goods_id);
        addParam(params, "return_goods_num", return_goods_num);
        addParam(params, "refund_return_type", refund_return_type);
        addParam(params, "reason_id", reason_id);
        addParam(params, "reason_desc", reason_desc);
        // TextUtils.isEmpty treats null and "" alike, so either value leaves the key out of the
        // request entirely.
        if (!TextUtils.isEmpty(pic_info)) {
            addParam(params, "pic_info", pic_info);
        }
        if (!TextUtils.isEmpty(video_id)) {
            addParam(params, "video_id", video_id);
        }

        // The reply is parsed as AddReturnRefundData and delivered unchanged to the caller's
        // listener.
        post(IpUtil.ADDRETURNREFUND, params, AddReturnRefundData.class, listener);
    }

    @Override
    public void cancelOrder(String sys_trade_id, SphUiListener<OrderCancelOrderData> listener) {
        HashMap<String, String> params = createParams();
        addParam(params, "userid", getConfig().getLoginUserInfo().getUserid());
        addParam(params, "AccessKeys", getConfig().getLoginUserInfo().getAccessKeys());
        // The trade id is sent as given; cancelOrder and wxpayOrder both key on sys_trade_id,
        // while confirmOrder uses order_id.
        addParam(params, "sys_trade_id", sys_trade_id);

        post(IpUtil.CANCELORDER, params, OrderCancelOrderData.class, listener);
    }

    @Override
    public void confirmOrder(final String order_id, final SphUiListener<ConfirmorderData> listener) {
        HashMap<String, String> params = createParams();
        addParam(params, "userid", getConfig().getLoginUserInfo().getUserid());
        addParam(params, "AccessKeys", getConfig().getLoginUserInfo().getAccessKeys());
        addParam(params, "order_id", order_id);

        // The wrapper changes only the failure path and forwards success data as is.
        post(IpUtil.CONFIRMORDER, params, ConfirmorderData.class, new SphUiListener<ConfirmorderData>() {
            @Override
            public void onSphFailed(SphApiException e, String msg) {
                JSONObject json = null;
                try {
                    // Treats e.toString() as JSON text and reads its "data" object; for example,
                    // text {"data":{"Result":"X"}} turns msg into "X".
                    json = new JSONObject(e.toString());
                    JSONObject dataJson = json.getJSONObject("data");
                    // If there is no Result key, the original msg is kept.
                    if (dataJson.has("Result")) {
                        msg = dataJson.getString("Result");
                    }
                } catch (JSONException e1) {
                    // A missing data object or non-JSON text ends up here, and msg stays the one
                    // supplied by the base call.
                    e1.printStackTrace();
                }

                // Called exactly once, whether or not the message was replaced.
                listener.onSphFailed(e, msg);
            }

            @Override
            public void onSphApiSuccess(ConfirmorderData data) {
                listener.onSphApiSuccess(data);
            }
        });
    }

    @Override
    public void createOrder(String cartids, String receiver_id, String payment_code, String invoice_type, String invoice, String mec_id, String desc, SphUiListener listener) {
        HashMap<String, String> params = createParams();
        addParam(params, "userid", getConfig().getLoginUserInfo().getUserid());
        addParam(params, "AccessKeys", getConfig().getLoginUserInfo().getAccessKeys());
        // cartids is passed as one string, and any list format inside it is up to the caller.
        addParam(params, "cartids", cartids);
        addParam(params, "receiver_id", receiver_id);
        addParam(params, "payment_code", payment_code);
        addParam(params, "invoice_type", invoice_type);
        addParam(params, "invoice", invoice);
        addParam(params, "mec_id", mec_id);
        addParam(params, "desc", desc);
        // The reply is parsed as CreateOrderData even though the listener is raw-typed.
        post(IpUtil.CREATEORDER, params, CreateOrderData.class, listener);
    }

    @Override
    public void getOrderList(int page, int pageNum, String order_status, SphUiListener<OrderGetlistData> listener) {
        HashMap<String, String> params = createParams();
        addParam(params, "userid", getConfig().getLoginUserInfo().getUserid());
        addParam(params, "AccessKeys", getConfig().getLoginUserInfo().getAccessKeys());
        // order_status is not checked against the interface constants, so any string is forwarded.
        addParam(params, "order_status", order_status);
        addParam(params, "page", page);
        addParam(params, "page_num", pageNum);

        post(IpUtil.ORDERGETLIST, params, OrderGetlistData.class, listener);
    }

    @Override
    public void getReturnList(SphUiListener listener) {
        HashMap<String, String> params = createParams();
        addParam(params, "userid", getConfig().getLoginUserInfo().getUserid());
        addParam(params, "AccessKeys", getConfig().getLoginUserInfo().getAccessKeys());


        // Sends only the user identification fields and parses the response as GetReturnListData.
        post(IpUtil.GETRETURNLIST, params, GetReturnListData.class, listener);
    }

    /**
     * @param goods_id     商品
     * @param goods_num    商品数量
     * @param invoice      发票抬头
     * @param receiver_id  收货address id
     */
    @Override
    public void quickCreatOrder(String goods_id, String goods_num, String receiver_id, String payment_code, String invoice_type, String invoice, String mec_id, String desc, SphUiListener listener) {
        HashMap<String, String> params = createParams();
        addParam(params, "userid", getConfig().getLoginUserInfo().getUserid());
        addParam(params, "AccessKeys", getConfig().getLoginUserInfo().getAccessKeys());
        // This is the single-item form of createOrder: goods_id and goods_num replace cartids, and
        // the other fields go out under the same names.
        addParam(params, "goods_id", goods_id);
        addParam(params, "goods_num", goods_num);
        addParam(params, "receiver_id", receiver_id);
        addParam(params, "payment_code", payment_code);
        addParam(params, "invoice_type", invoice_type);
        addParam(params, "invoice", invoice);
        addParam(params, "mec_id", mec_id);
        addParam(params, "desc", desc);

        // Uses its own endpoint and parses into QuickCreateOrderData rather than CreateOrderData.
        post(IpUtil.QUICKCREATEORDER, params, QuickCreateOrderData.class, listener);
    }

    @Override
    public void wxpayOrder(String sys_trade_id, SphUiListener listener) {
        HashMap<String, String> params = createParams();
        addParam(params, "userid", getConfig().getLoginUserInfo().getUserid());
        addParam(params, "AccessKeys", getConfig().getLoginUserInfo().getAccessKeys());
        addParam(params, "sys_trade_id", sys_trade_id);
        // The response is parsed as WxpayorderData, and the listener receives it without further
        // handling.
        post(IpUtil.WXPAYORDER, params, WxpayorderData.class, listener);
    }


}
