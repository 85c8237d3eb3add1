/*
 * Builds the header map sent with every API request: the platform name, screen resolution and
 * density, device model, OS SDK level, and the app's version code and name. The map is computed on
 * the first call and kept in a static field. The Context of that first call therefore fixes the
 * values, and every later caller gets the same map instance.
 */
package com.galvaren.core.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Map;

public class ApiUtils {

    private static Map<String, String> mHttpHeaders;

    public static Map<String, String> getClientParams(Context context) {
        if (null == mHttpHeaders) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            mHttpHeaders = new HashMap<String, String>();
            mHttpHeaders.put("client", "Android");
            // Pixel size of the current display, for example "1080x1920".
            mHttpHeaders.put("resolution", displayMetrics.widthPixels + "x" + displayMetrics.heightPixels);
            mHttpHeaders.put("dpi", String.valueOf(displayMetrics.densityDpi));
            mHttpHeaders.put("buildModel", Build.MODEL);
            mHttpHeaders.put("sdkVersion", String.valueOf(Build.VERSION.SDK_INT));
            mHttpHeaders.put("appVerCode", String.valueOf(getVersionCode(context)));
            mHttpHeaders.put("appVerName", String.valueOf(getVersionName(context)));
        }
        return mHttpHeaders;
    }

    private static int getVersionCode(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 1 is sent when the package lookup fails.
        return 1;
    }

    private static String getVersionName(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // "1.0.0" is sent when the package lookup fails.
        return "1.0.0";
    }
}
