/*
 * Converts strings to numbers with a fallback, printing and swallowing parse errors, and
 * normalises timestamps to milliseconds.
 */
package com.galvaren.core.utils;

import android.text.TextUtils;

/**
 * 数学类
 * 
 */
public class RMath {

	/**
	 * 将字符串转换为浮点数
	 * 
	 * @param val
	 * @param def
	 * @return
	 */
	public static float toFloat(String val, float def) {
		try {
			if (!TextUtils.isEmpty(val)) {
				def = Float.parseFloat(val);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return def;
	}

	public static int toInt(String val, int def) {
		try {
			if (!TextUtils.isEmpty(val)) {
				def = Integer.parseInt(val);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return def;
	}

	/**
	 * 将时间转换为毫秒
	 * 
	 * @param time
	 * @return 时间转换异常则返回当前时间
	 */
	public static long parseTime(String time) {
		try {
			if (TextUtils.isEmpty(time)) {
				return System.currentTimeMillis();
			} else {
				// Ten digits are read as seconds: "0000000001" becomes 1000; other lengths are
				// taken as milliseconds. Empty or unparsable input yields the current time.
				if (time.length() == 10) {
					return Long.parseLong(time + "000");
				} else {
					return Long.parseLong(time);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return System.currentTimeMillis();
	}

	/**
	 * Reuses the string rule, so ten-digit numbers are scaled too.
	 */
	public static long parseTime(long time) {
		return parseTime(String.valueOf(time));
	}
}
