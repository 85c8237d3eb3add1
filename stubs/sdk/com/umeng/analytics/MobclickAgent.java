// Stand-in for UMeng analytics' MobclickAgent: page, session and event statistics. Nothing is
// counted or sent; every call returns at once.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onProfileSignIn(String provider, String userId) {
    }
}
