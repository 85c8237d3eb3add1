// Stand-in for Aliyun OSS's ServiceException: the server refused the upload.
package com.alibaba.sdk.android.oss;

/**
 * Unlike the SDK's ServiceException, this stub keeps no HTTP status code and has no getStatusCode.
 */
public class ServiceException extends Exception {

    private final String mErrorCode;
    private final String mRequestId;
    private final String mHostId;
    private final String mRawMessage;

    public ServiceException(String errorCode, String requestId, String hostId, String rawMessage) {
        super(rawMessage);
        mErrorCode = errorCode;
        mRequestId = requestId;
        mHostId = hostId;
        mRawMessage = rawMessage;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public String getRequestId() {
        return mRequestId;
    }

    public String getHostId() {
        return mHostId;
    }

    public String getRawMessage() {
        return mRawMessage;
    }
}
