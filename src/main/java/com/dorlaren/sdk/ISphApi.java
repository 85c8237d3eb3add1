/*
 * Lets a caller cancel its in-flight request.
 */
package com.dorlaren.sdk;

public interface ISphApi {

    /**
     * 取消请求
     */
    void cancel();
}
