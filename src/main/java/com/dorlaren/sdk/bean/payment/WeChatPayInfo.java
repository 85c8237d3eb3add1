/*
 * Holds the parameters of one WeChat Pay request: app id, merchant id, prepay id, nonce, timestamp
 * and signature. Each is kept as a String with a plain get/set pair and no checks.
 */
package com.dorlaren.sdk.bean.payment;

/**
 * 微信支付参数（order/pay/wxpay）
 */
public class WeChatPayInfo {
    private String appid;
    private String mch_id;
    private String prepay_id;
    private String nonce_str;
    /**
     * A String rather than a number, so the value passes on exactly as received, with no numeric
     * conversion or overflow.
     */
    private String timeStamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
