/*
 * Lazily creates one main-looper Handler. The method is synchronized, so concurrent first calls
 * cannot create two.
 */
package com.android.sph.share;

import android.os.Handler;
import android.os.Looper;

/**
 * QQ 分享要在主线程调用：提供主线程的 Handler。
 */
public class ThreadManager {

	private static Handler sMainHandler;

	public static synchronized Handler getMainHandler() {
		if (sMainHandler == null) {
			sMainHandler = new Handler(Looper.getMainLooper());
		}
		return sMainHandler;
	}
}
