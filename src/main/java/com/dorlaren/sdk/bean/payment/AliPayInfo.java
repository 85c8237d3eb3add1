/*
 * Holds one signed order string, returned by getSign, with no parsing or checks.
 */
package com.dorlaren.sdk.bean.payment;

/**
 * 支付宝支付参数（order/pay/alipay）：已签名的订单信息
 */
public class AliPayInfo {
    private String sign;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
