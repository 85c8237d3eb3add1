/*
 * Wraps the raw result string from a payment app, unchanged.
 */
package com.android.sph.pay;

/**
 * 支付结果：支付应用返回的结果
 */
public class AppPayResult {
    private String mResult;

    public AppPayResult(String result) {
        mResult = result;
    }

    public String getResult() {
        return mResult;
    }
}
