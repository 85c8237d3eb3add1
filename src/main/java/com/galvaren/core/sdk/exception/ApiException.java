/*
 * Runtime exception that carries an error code, whose message becomes the exception message, plus
 * optional raw server text. setErrorCode later changes what getErrorMessage returns, but
 * getMessage keeps the text fixed at construction.
 */
package com.galvaren.core.sdk.exception;

/**
 * 接口异常：带错误码和服务端返回的原始数据。
 */
public class ApiException extends RuntimeException {

    private ApiErrorCode mErrorCode;
    private String mApiResponse;

    public ApiException(ApiErrorCode code) {
        super(code.getMessage());
        mErrorCode = code;
    }

    public ApiException(ApiErrorCode code, Throwable throwable) {
        super(code.getMessage(), throwable);
        mErrorCode = code;
    }

    public ApiErrorCode getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(ApiErrorCode code) {
        mErrorCode = code;
    }

    /**
     * 提示文字，随错误码而定。
     */
    public String getErrorMessage() {
        return mErrorCode.getMessage();
    }

    /**
     * 服务端返回的原始数据（data 字段或整个响应），没有则为 null。
     */
    public String getApiResponse() {
        return mApiResponse;
    }

    /**
     * Returns this so the response can be attached during construction and thrown in one
     * expression.
     */
    public ApiException setApiResponse(String response) {
        mApiResponse = response;
        return this;
    }
}
