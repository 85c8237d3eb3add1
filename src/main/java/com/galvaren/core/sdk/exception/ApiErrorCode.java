/*
 * Holds a closed set of immutable error codes, each pairing a numeric code with a user-facing
 * message. The private constructor means values come only from the six constants or from
 * setHttpStatusCode, which copies an existing message under another code.
 */
package com.galvaren.core.sdk.exception;

/**
 * 接口错误码。负数为客户端一侧的错误，取值与 SphApiException 相同（-100 网络，-101 未登录，
 * -102 解析，-103 没有数据）；ERROR_HTTP_STATUS 带着服务端返回的状态码。
 */
public final class ApiErrorCode {

    public static final ApiErrorCode ERROR_NETWORK = new ApiErrorCode(-100, "网络连接失败，请检查网络");
    public static final ApiErrorCode ERROR_NOT_LOGIN = new ApiErrorCode(-101, "请登录后再进行操作!");
    public static final ApiErrorCode ERROR_JSON_PARSE = new ApiErrorCode(-102, "数据解析错误");
    public static final ApiErrorCode ERROR_EMPTY_DATA = new ApiErrorCode(-103, "没有数据返回！");
    public static final ApiErrorCode ERROR_NULL = new ApiErrorCode(-104, "参数为空");
    public static final ApiErrorCode ERROR_HTTP_STATUS = new ApiErrorCode(-105, "服务器发生错误了，请稍候再试");

    private final int mErrorCode;
    private final String mMessage;

    private ApiErrorCode(int code, String message) {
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
     * 带着服务端状态码的新错误码，getErrorCode() 返回它；本常量不变。
     */
    public ApiErrorCode setHttpStatusCode(int code) {
        // Only the code changes: ERROR_HTTP_STATUS.setHttpStatusCode(500) yields code 500 with the
        // server-error message, and ERROR_HTTP_STATUS itself still reports -105.
        return new ApiErrorCode(code, mMessage);
    }
}
