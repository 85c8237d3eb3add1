/*
 * Reads and writes strings in the private "sph" preferences file. ShopCartUtils treats an empty
 * userid read through here as logged out.
 */
package com.android.sph.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录状态等字符串存取。与 com.dorlaren.config.AppConfig 同一个 "sph" 配置文件、同样的键
 * （userid、AccessKeys、mobile……），一边写入的登录另一边也能读到。
 */
public class SharedPreferencesUtil {

	private static final String CONFIG_NAME = "sph";

	private static SharedPreferences getConfig(Context context) {
		return context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 没有保存过的键返回空字符串
	 */
	public static String getString(Context context, String key) {
		return getConfig(context).getString(key, "");
	}

	public static void saveString(Context context, String key, String value) {
		// apply saves asynchronously; later reads in this process already see the value.
		getConfig(context).edit().putString(key, value).apply();
	}
}
