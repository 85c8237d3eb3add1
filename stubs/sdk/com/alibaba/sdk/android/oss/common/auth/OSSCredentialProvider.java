// Stand-in for Aliyun OSS's OSSCredentialProvider: the keys that sign requests to the cloud.
package com.alibaba.sdk.android.oss.common.auth;

public interface OSSCredentialProvider {
}
