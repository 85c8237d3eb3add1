/*
 * Abstract Application whose onCreate passes the application context to the subclass hook
 * onInitJPushInterface.
 */
package com.dorlaren.android;

import android.app.Application;
import android.content.Context;

public abstract class VideoStoreApplication extends Application{
    @Override
    public void onCreate() {
        super.onCreate();
        onInitJPushInterface(getApplicationContext());
    }
    protected abstract void onInitJPushInterface(Context context);
}
