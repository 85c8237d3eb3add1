/*
 * Delegates request-queue creation to com.galvaren.core.sdk.net.VolleyManager and returns whatever
 * queue that class gives back.
 */
package com.dorlaren;

import android.content.Context;

import com.android.volley.RequestQueue;

/**
 * Volley 请求队列：与 com.galvaren.core.sdk.net.VolleyManager 共用应用的同一个队列，调用方不停止它
 * （SphBaseApi.cancel() 只取消自己的请求）。
 */
public class VolleyManager {

    public static RequestQueue newRequestQueue(Context context) {
        return com.galvaren.core.sdk.net.VolleyManager.newRequestQueue(context);
    }
}
