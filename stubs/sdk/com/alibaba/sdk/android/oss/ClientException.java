// Stand-in for Aliyun OSS's ClientException: the upload found no server or no answer.
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {

    public ClientException(String message) {
        super(message);
    }
}
