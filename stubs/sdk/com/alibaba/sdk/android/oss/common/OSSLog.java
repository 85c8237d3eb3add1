// Stand-in for Aliyun OSS's OSSLog: the SDK's own logging switch; the stand-in logs nothing.
package com.alibaba.sdk.android.oss.common;

public class OSSLog {

    public static void enableLog() {
    }
}
