/*
 * Shared helper that keeps the application context for reading the screen height and the app's
 * version name. getInstances rebuilds the shared instance when none exists or when the given
 * context resolves to a different application context.
 */
package com.galvaren.core.hardware;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 设备信息：屏幕尺寸和应用版本。
 */
public class DisplayManager {

    private static DisplayManager mInstance;

    private final Context mContext;

    private DisplayManager(Context context) {
        // Stores the application context rather than the caller's, so the shared instance does not
        // keep an activity alive.
        mContext = context.getApplicationContext();
    }

    public static DisplayManager getInstances(Context context) {
        // Compared by identity, so every context from one application gets the same instance.
        if (mInstance == null || mInstance.mContext != context.getApplicationContext()) {
            mInstance = new DisplayManager(context);
        }
        return mInstance;
    }

    /**
     * 屏幕高度（像素）
     */
    public int getDeviceHeight() {
        return mContext.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 应用版本名，读取失败时为 "1.0.0"
     */
    public String getVersionName() {
        try {
            String name = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
            // versionName can be null in the package info. Both a null name and a missing package
            // fall back to the same default.
            return name == null ? "1.0.0" : name;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "1.0.0";
    }
}
