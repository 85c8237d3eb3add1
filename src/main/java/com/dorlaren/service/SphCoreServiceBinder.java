package com.dorlaren.service;

import android.content.Context;

import com.dorlaren.app.AbsSphCoreServicesBinder;

/**
 * 壳后台服务
 * 壳的服务内部方法在此实现
 */
public class SphCoreServiceBinder extends AbsSphCoreServicesBinder {
    /**
     * The given context is passed straight to the base binder.
     */
    public SphCoreServiceBinder(Context applicationContext) {
        super(applicationContext);
    }
}
