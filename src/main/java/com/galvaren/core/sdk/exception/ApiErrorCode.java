package com.galvaren.core.sdk.exception;

/**
 * 接口错误码。负数为客户端一侧的错误，取值与 SphApiException 相同（-100 网络，-101 未登录，
 * -102 解析，-103 没有数据）；ERROR_HTTP_STATUS 带着服务端返回的状态码。
 */
public enum ApiErrorCode {

    ERROR_NETWORK(-100, "网络连接失败，请检查网络"),
    ERROR_NOT_LOGIN(-101, "请登录后再进行操作!"),
    ERROR_JSON_PARSE(-102, "数据解析错误"),
    ERROR_EMPTY_DATA(-103, "没有数据返回！"),
    ERROR_NULL(-104, "参数为空"),
    /**
     * Starts at -105. setHttpStatusCode replaces it with the server's status.
     */
    ERROR_HTTP_STATUS(-105, "服务器发生错误了，请稍候再试");

    /**
     * Not final because setHttpStatusCode overwrites it. getErrorCode() returns the last value
     * set.
     */
    private int mErrorCode;
    private final String mMessage;

    ApiErrorCode(int code, String message) {
        mErrorCode = code;
        mMessage = message;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getMessage() {
        return mMessage;
    }

    /**
     * 记下服务端的状态码，getErrorCode() 随后返回它。
     */
    public ApiErrorCode setHttpStatusCode(int code) {
        mErrorCode = code;
        return this;
    }
}
