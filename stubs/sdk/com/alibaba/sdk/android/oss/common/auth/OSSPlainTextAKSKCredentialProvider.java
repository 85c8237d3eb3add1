// Stand-in for Aliyun OSS's OSSPlainTextAKSKCredentialProvider: an access key id and secret.
// Nothing is signed here, so they are not kept.
package com.alibaba.sdk.android.oss.common.auth;

public class OSSPlainTextAKSKCredentialProvider implements OSSCredentialProvider {

    public OSSPlainTextAKSKCredentialProvider(String accessKeyId, String accessKeySecret) {
    }
}
