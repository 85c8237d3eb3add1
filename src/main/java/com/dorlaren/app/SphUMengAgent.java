/*
 * Static helpers that report analytics events through Umeng's MobclickAgent, each sending a fixed
 * event id with one string label such as a goods or special name.
 */
package com.dorlaren.app;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class SphUMengAgent {
    public static void onEventGoodsDetail(Context context, String goodsName) {
        MobclickAgent.onEvent(context, "GoodsDetail", goodsName);
    }

    public static void onEventNormalSpecial(Context context, String specName) {
        MobclickAgent.onEvent(context, "NormalSpecial", specName);
    }

    public static void onEventCardSpecial(Context context, String specName) {
        MobclickAgent.onEvent(context, "CardSpecial", specName);
    }

    public static void onEventWeb(Context context, String url, String title) {
        // Only the title is sent as the event label; url is not reported.
        MobclickAgent.onEvent(context, "Web", title);
    }
}
