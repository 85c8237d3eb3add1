/*
 * Unchecked exception carrying an integer error code and an optional response object for failed
 * API calls. Every constructor except the no-argument one writes its message or cause to the
 * Android error log as it is built.
 */
package com.dorlaren.sdk;

import android.util.Log;

/**
 * Api exception
 */
public class SphApiException extends RuntimeException {
    private static final long serialVersionUID = -6914821582066437010L;

    /**
     * Negative codes mark client-side failures: no network, not logged in, JSON of the wrong type,
     * empty data.
     */
    public static final int ERROR_NETWORK = -100;
    public static final int ERROR_NOT_LOGIN = -101;
    public static final int JSON_TYPE_ERROR = -102;
    public static final int ERROR_EMPTY_DATA = -103;

    // 错误码
    private int mErrorCode;
    /**
     * Null unless setResponseObject is called after construction.
     */
    private Object mResponseObj;


    public SphApiException() {
        super();
    }

    public SphApiException(int errorCode, String detailMessage) {
        super(detailMessage);
        mErrorCode = errorCode;
        Log.e("SphApiException", "ERROR CODE = " + errorCode);
        Log.e("SphApiException", detailMessage);
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int code) {
        mErrorCode = code;
    }


    /**
     * throwable must not be null here, since its toString is logged.
     */
    public SphApiException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        Log.e("SphApiException", detailMessage);
        Log.e("SphApiException", throwable.toString());
    }

    public SphApiException(String detailMessage) {
        super(detailMessage);
        Log.e("SphApiException", detailMessage);
    }

    public SphApiException(Throwable throwable) {
        super(throwable);
        Log.e("SphApiException", throwable.toString());
    }

    /**
     * Stores the HTTP status in the same field as the -10x codes, so getErrorCode can return
     * either; constructors without a code leave it 0.
     */
    public SphApiException(int httpCode, Throwable throwable) {
        super(throwable);
        mErrorCode = httpCode;
        Log.e("SphApiException", "HTTP STATUS = " + httpCode);
        Log.e("SphApiException", throwable.toString());
    }

    public void setResponseObject(Object responseObj) {
        this.mResponseObj = responseObj;
    }

    public Object getResponseObj() {
        return mResponseObj;
    }
}
