/*
 * Implements the notification-builder interface without making a builder: build always returns
 * null.
 */
package com.dorlaren.jpush;

import android.content.Context;

import cn.jpush.android.api.BasicPushNotificationBuilder;

public class WebPushNotificationBuilder implements IJPushNotificationBuilder {

    @Override
    public BasicPushNotificationBuilder build(Context context) {
        return null;
    }
}
