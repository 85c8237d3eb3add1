package com.dorlaren.sdk.api;

import com.galvaren.core.sdk.ApiUiListener;
import com.dorlaren.sdk.bean.PaymentListBean;
import com.dorlaren.sdk.bean.payment.AliPayInfo;
import com.dorlaren.sdk.bean.payment.WeChatPayInfo;

import java.util.List;

/**
 * Description:支付相关API
 */

public interface ISphPaymentApi {
    /**
     * 采购支付方式列表
     *
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void getPaymentList(ApiUiListener<List<PaymentListBean>> onApiListener);

    /**
     * 获取支付宝支付信息
     *
     * @param orderId       订单Id
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void getAliPayInfo(String orderId, ApiUiListener<AliPayInfo> onApiListener);

    /**
     * 获取微信支付信息
     *
     * @param orderId       订单Id,可以是一个订单也可以是一组（英文逗号分隔）
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void getWeChatPayInfo(String orderId, ApiUiListener<WeChatPayInfo> onApiListener);
}
