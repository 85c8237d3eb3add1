package com.dorlaren.jpush;

import android.content.Context;

import cn.jpush.android.api.BasicPushNotificationBuilder;

/**
 * Supplies a JPush notification builder for a given context; implementations may return a
 * configured basic builder.
 */
public interface IJPushNotificationBuilder {

    /**
     * 制造一个情景模式
     *
     * @param context 上下文
     * @return 基础情景模式，可配置自己的
     */
    BasicPushNotificationBuilder build(Context context);
}
