/*
 * Reports whether the active network is connected. A missing ConnectivityManager or no active
 * network counts as offline.
 */
package com.android.sph.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class InternetUtils {

	private final Context mContext;

	public InternetUtils(Context context) {
		mContext = context;
	}

	/**
	 * 是否有可用的网络连接
	 */
	public boolean getNetConnect() {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
