/*
 * Keeps one Volley request queue per application context and returns the same queue on repeated
 * calls.
 */
package com.galvaren.core.sdk.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 接口请求共用的 Volley 队列：ApiHttpRequest 每个请求都来取，所以每个应用只建一个，启动后一直使用。
 */
public class VolleyManager {

    private static RequestQueue sRequestQueue;
    private static Context sAppContext;

    public static synchronized RequestQueue newRequestQueue(Context context) {
        Context appContext = context.getApplicationContext();
        // A different application context first stops the old queue, so only one queue runs at a
        // time. The same context returns the existing queue.
        if (sRequestQueue == null || sAppContext != appContext) {
            if (sRequestQueue != null) {
                sRequestQueue.stop();
            }
            sAppContext = appContext;
            sRequestQueue = Volley.newRequestQueue(appContext);
        }
        return sRequestQueue;
    }
}
