package com.galvaren.core.sdk;

import com.galvaren.core.sdk.exception.ApiException;

/**
 * 接口回调：每次请求只回调其中一个方法一次。
 *
 * @param <T> data 字段解析后的类型，列表时为 List<T>
 */
public interface ApiUiListener<T> {

    /**
     * 请求失败：服务端返回错误码、数据为空、解析失败或网络不通。
     *
     * @param e   错误，getErrorCode() 为 {@link com.galvaren.core.sdk.exception.ApiErrorCode}
     * @param msg 给用户看的提示
     */
    void onSphFailed(ApiException e, String msg);

    /**
     * 请求成功，result 为解析后的 data；网络失败时也可能是本地缓存的数据。
     */
    void onSphApiSuccess(T result);
}
