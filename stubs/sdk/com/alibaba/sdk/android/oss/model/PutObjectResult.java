// Stand-in for Aliyun OSS's PutObjectResult: where the uploaded object is kept, as the server's
// reply gives it.
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {

    private final String mObjectKey;
    private final String mUrl;

    public PutObjectResult(String objectKey, String url) {
        mObjectKey = objectKey;
        mUrl = url;
    }

    public String getObjectKey() {
        return mObjectKey;
    }

    public String getUrl() {
        return mUrl;
    }
}
