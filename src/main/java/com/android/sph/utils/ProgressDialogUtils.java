/*
 * Shows a spinner dialog held in one static field. Closing dismisses only the latest dialog shown,
 * so a show call must come first.
 */
package com.android.sph.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 将进度条提取出来
 * 
 */
public class ProgressDialogUtils {

	private static ProgressDialog pb;//进度条
	
	/**
	 * 等待进度条
	 * @param mContext
	 */
	public static void pageProgressDialogShow(Context mContext) {
		pb = new ProgressDialog(mContext);
		pb.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pb.show();
	}
	
	/**
	 * 关闭等待框
	 */
	public static void pageProgressDialogClose() {
		pb.dismiss();
	}
	
}
