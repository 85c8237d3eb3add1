// Stands in for com.lidroid.xutils.util.LogUtils (xUtils 2, served by no registry):
// writes to android.util.Log.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    /**
     * A fixed tag, unlike xUtils' LogUtils, which tags each line with the calling class, method
     * and line.
     */
    private static final String TAG = "LogUtils";

    public static void d(String content) {
        Log.d(TAG, content);
    }

    public static void w(String content) {
        Log.w(TAG, content);
    }

    public static void e(String content) {
        Log.e(TAG, content);
    }

    public static void e(String content, Throwable tr) {
        Log.e(TAG, content, tr);
    }
}
