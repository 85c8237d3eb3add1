/*
 * Network-level failure that always uses the network error code. Its message appends the HTTP
 * status in brackets, such as the code's message followed by "(404)".
 */
package com.galvaren.core.sdk.exception;

/**
 * 网络层的错误：没有拿到可用的响应（超时、无连接或 HTTP 错误状态）。
 */
public class ApiHttpException extends ApiException {

    private final int mHttpStatusCode;

    public ApiHttpException(int httpStatusCode) {
        super(ApiErrorCode.ERROR_NETWORK);
        mHttpStatusCode = httpStatusCode;
    }

    @Override
    public String getMessage() {
        return super.getMessage() + "(" + mHttpStatusCode + ")";
    }
}
