/*
 * Fetches the list of payment methods and the data for the two pay calls. Each pay call is one
 * request keyed on the order's sys_trade_id, and its info bean goes to the caller's listener
 * unchanged.
 */
package com.dorlaren.sdk.impl;

import android.content.Context;

import com.galvaren.core.sdk.ApiUiListener;
import com.dorlaren.sdk.api.ISphPaymentApi;
import com.dorlaren.sdk.bean.PaymentListBean;
import com.dorlaren.sdk.bean.payment.AliPayInfo;
import com.dorlaren.sdk.bean.payment.WeChatPayInfo;

import java.util.List;

public class SphPaymentApiImpl extends SphBaseApiImpl implements ISphPaymentApi {

    public SphPaymentApiImpl(Context context) {
        super(context);
    }

    @Override
    public void getPaymentList(ApiUiListener<List<PaymentListBean>> listener) {
        // type is fixed to the string "4", the same value the order and cart calls send as
        // order_source.
        requestList("payment/list", newParams().add("type", "4"), PaymentListBean.class, listener);
    }

    @Override
    public void getAliPayInfo(String sysTradeId, ApiUiListener<AliPayInfo> listener) {
        request("order/pay/alipay", newParams().add("sys_trade_id", sysTradeId), AliPayInfo.class, listener);
    }

    @Override
    public void getWeChatPayInfo(String sysTradeId, ApiUiListener<WeChatPayInfo> listener) {
        request("order/pay/wxpay", newParams().add("sys_trade_id", sysTradeId), WeChatPayInfo.class, listener);
    }
}
