/*
 * Holds one payment method: code identifies it and display_name is the label shown for it, as
 * plain get/set pairs with no validation.
 */
package com.dorlaren.sdk.bean;

/**
 * 支付方式（payment/list），code 如 appalipay、appwechatpay
 */
public class PaymentListBean {
    private String code;
    private String display_name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }
}
