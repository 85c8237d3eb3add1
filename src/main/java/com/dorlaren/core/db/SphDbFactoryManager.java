/*
 * Holds one static database factory. getFactory lazily creates the default one from the
 * application context, and initFactory lets callers install their own.
 */
package com.dorlaren.core.db;

import android.content.Context;

/**
 * 配置文件类,给业务层使用的数据对象
 */
public final class SphDbFactoryManager {

    private static SphDbFactory sphDbFactory;

    /**
     * 得到数据库
     */
    public static final SphDbFactory getFactory(Context context) {
        // Only the first call creates the default; later context arguments are ignored unless
        // initFactory replaces the instance.
        if (sphDbFactory == null) {
            sphDbFactory = new SphDbCoreFactory(context.getApplicationContext());
        }
        return sphDbFactory;
    }

    /**
     * 提供给外部初始化接口
     *
     * @param sphDbFactory
     */
    public static final void initFactory(SphDbFactory sphDbFactory) {
        SphDbFactoryManager.sphDbFactory = null;
        SphDbFactoryManager.sphDbFactory = sphDbFactory;
    }
}
