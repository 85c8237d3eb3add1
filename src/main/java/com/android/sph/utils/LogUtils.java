package com.android.sph.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtils {
	/**
	 * verbose
	 * @param tag
	 * @param msg
	 */
	public static void logVerbose(String tag, String msg) {
		// Each method passes straight to android.util.Log with the same tag, message and
		// throwable, so level filtering follows the platform's rules.
		Log.v(tag, msg);
	}

	/**
	 * verbose
	 * @param tag
	 * @param msg
	 * @param tr
	 */
	public static void logVerbose(String tag, String msg, Throwable tr) {
		Log.v(tag, msg, tr);
	}

	/**
	 * 调试
	 * @param tag
	 * @param msg
	 */
	public static void logDeBug(String tag, String msg) {
		Log.d(tag, msg);
	}

	/**
	 * 调试
	 * @param tag
	 * @param msg
	 * @param tr
	 */
	public static void logDeBug(String tag, String msg, Throwable tr) {
		Log.d(tag, msg, tr);
	}

	/**
	 * 信息
	 * @param tag
	 * @param msg
	 */
	public static void logInfo(String tag, String msg) {
		Log.i(tag, msg);
	}

	/**
	 * 信息
	 * @param tag
	 * @param msg
	 * @param tr
	 */
	public static void logInfo(String tag, String msg, Throwable tr) {
		Log.i(tag, msg, tr);
	}

	/**
	 * 警告
	 * @param tag
	 * @param msg
	 */
	public static void logWarn(String tag, String msg) {
		Log.w(tag, msg);
	}

	/**
	 * 警告
	 * @param tag
	 * @param msg
	 * @param tr
	 */
	public static void logWarn(String tag, String msg, Throwable tr) {
		Log.w(tag, msg, tr);
	}

	/**
	 * 错误
	 * @param tag
	 * @param msg
	 */
	public static void logError(String tag, String msg) {
		Log.e(tag, msg);
	}

	/**
	 * 错误
	 * @param tag
	 * @param msg
	 * @param tr
	 */
	public static void logError(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
	}

	/**
	 * 非常不好的错误
	 * @param tag
	 * @param msg
	 */
	public static void logWtf(String tag, String msg) {
		// Log.wtf may end the process, depending on the device's system settings, not just write a
		// line.
		Log.wtf(tag, msg);
	}

	/**
	 * 非常不好的错误
	 * @param tag
	 * @param msg
	 * @param tr
	 */
	public static void logWtf(String tag, String msg, Throwable tr) {
		Log.wtf(tag, msg, tr);
	}
}
