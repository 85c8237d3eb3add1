/*
 * Callbacks from a payment implementation: onAppPaying when the request is handed off, and success
 * or failure with an error code.
 */
package com.android.sph.pay;

/**
 * 支付结果监听
 */
public interface IAppPayListener {

    /**
     * 开始支付（已交给支付应用）
     */
    void onAppPaying(AppPayInfo payInfo);

    void onAppPaySuccess(AppPayResult result);

    void onAppPayFailed(IAppPay appPay, AppPayErrorCode errorCode, String message);
}
