/*
 * Starts JPush with debug mode off, then registers the alias and tags that the member API
 * supplies. Any failure, including errors as well as exceptions, is caught and logged so that app
 * startup continues.
 */
package com.dorlaren.jpush;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.dorlaren.sdk.api.ISphMemberApi;
import com.dorlaren.sdk.impl.SphApiFactory;

public final class SphJPushManager {

    public static final void init(Context applicationContext) {
        try {
            JPushInterface.setDebugMode(false);
            JPushInterface.init(applicationContext);
            ISphMemberApi api = SphApiFactory.getInstance(applicationContext).getMemberApi();
            JPushInterface.setAliasAndTags(applicationContext, api.getJPushAlias(), api.getJPushTags());
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("DorlaRenApplication", "初始化极光推送失败！");
        }
    }
}
