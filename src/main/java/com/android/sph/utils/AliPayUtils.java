/*
 * Reports whether one fixed package is installed by asking the package manager for its info; a
 * missing package makes that call throw, which is caught, printed and returned as false.
 */
package com.android.sph.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * 工具类，用于判断当前用户是否安装了支付宝
 * 
 */
public class AliPayUtils {

    /**
     * 判断当前用户是否安装了支付宝
     * 
     * @return 是否安装了支付宝
     */
    public static boolean isInstalled(Context context) {
        String packageName = "com.eg.android.AlipayGphone";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(
                    packageName, 0);
            return pInfo != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
