package com.android.sph.pay;

/**
 * 支付结果：支付应用返回的状态码和结果
 */
public class AppPayResult {
    private String mResultStatus;
    private String mResult;

    public AppPayResult(String resultStatus, String result) {
        mResultStatus = resultStatus;
        mResult = result;
    }

    public String getResultStatus() {
        return mResultStatus;
    }

    public String getResult() {
        return mResult;
    }
}
