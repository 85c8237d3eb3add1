/*
 * Base Android service for the app's shared core work. onBind gives every binding client whatever
 * binder the subclass returns from getSphCoreServicesBinder.
 */
package com.dorlaren.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * APP公共业务核心服务
 */
public abstract class AbsSphCoreServices extends Service {


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return getSphCoreServicesBinder();
    }

    protected abstract IBinder getSphCoreServicesBinder();
}
