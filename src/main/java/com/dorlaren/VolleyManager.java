package com.dorlaren;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Volley 请求队列：每次调用新建并启动一个队列，调用方各自持有（SphBaseApi.cancel() 只停自己的）。
 */
public class VolleyManager {

    public static RequestQueue newRequestQueue(Context context) {
        return Volley.newRequestQueue(context.getApplicationContext());
    }
}
