// Stand-in for Aliyun OSS's ClientConfiguration: timeouts of the upload connection. Requests are
// neither retried nor run side by side here.
package com.alibaba.sdk.android.oss;

public class ClientConfiguration {

    int connectionTimeout = 15 * 1000;
    int socketTimeout = 15 * 1000;

    public void setConnectionTimeout(int timeout) {
        connectionTimeout = timeout;
    }

    public void setSocketTimeout(int timeout) {
        socketTimeout = timeout;
    }

    public void setMaxConcurrentRequest(int max) {
    }

    /**
     * Ignored here, while the SDK retries failed requests.
     */
    public void setMaxErrorRetry(int max) {
    }
}
