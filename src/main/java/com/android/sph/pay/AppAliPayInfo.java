/*
 * Holds the signed order string passed to the Alipay SDK. validateData throws through checkEmpty
 * when the string is null or blank, and otherwise returns true.
 */
package com.android.sph.pay;

/**
 * 支付宝支付参数：服务端签名后的订单信息
 */
public class AppAliPayInfo extends AppPayInfo {
    private String mOrderInfo;

    public AppAliPayInfo(String orderInfo) {
        mOrderInfo = orderInfo;
    }

    public String getOrderInfo() {
        return mOrderInfo;
    }

    @Override
    public boolean validateData() {
        checkEmpty(mOrderInfo, "支付宝订单信息");
        return true;
    }
}
