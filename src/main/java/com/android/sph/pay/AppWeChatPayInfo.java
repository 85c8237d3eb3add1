/*
 * Holds the six values that AppWeChatPay copies into a PayReq. validateData checks them in
 * declaration order and throws on the first null or blank value, so a normal return is always
 * true.
 */
package com.android.sph.pay;

/**
 * 微信支付参数（服务端统一下单后返回）
 */
public class AppWeChatPayInfo extends AppPayInfo {
    private String mAppId;
    private String mPrepayId;
    private String mPartnerId;
    private String mNonceStr;
    private String mTimeStamp;
    private String mSign;

    public AppWeChatPayInfo(String appId, String prepayId, String partnerId, String nonceStr,
                            String timeStamp, String sign) {
        mAppId = appId;
        mPrepayId = prepayId;
        mPartnerId = partnerId;
        mNonceStr = nonceStr;
        mTimeStamp = timeStamp;
        mSign = sign;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getPrepayId() {
        return mPrepayId;
    }

    public String getPartnerId() {
        return mPartnerId;
    }

    public String getNonceStr() {
        return mNonceStr;
    }

    public String getTimeStamp() {
        return mTimeStamp;
    }

    public String getSign() {
        return mSign;
    }

    @Override
    public boolean validateData() {
        // Each label goes into the exception message; for example, a blank sign produces
        // "sign为空，无法支付！". The order of the checks decides which field gets reported when several
        // are empty.
        checkEmpty(mAppId, "appid");
        checkEmpty(mPrepayId, "prepay_id");
        checkEmpty(mPartnerId, "mch_id");
        checkEmpty(mNonceStr, "nonce_str");
        checkEmpty(mTimeStamp, "timeStamp");
        checkEmpty(mSign, "sign");
        return true;
    }
}
