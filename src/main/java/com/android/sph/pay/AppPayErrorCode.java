package com.android.sph.pay;

/**
 * 支付错误码
 */
public enum AppPayErrorCode {
    /**
     * 未安装支付应用
     */
    ERROR_APP_NOT_INSTALL,
    /**
     * 支付参数为空
     */
    ERROR_PAY_ARGUMENT_NULL,
    /**
     * 用户取消支付
     */
    ERROR_PAY_CANCEL,
    /**
     * 支付失败
     */
    ERROR_PAY_FAILED
}
