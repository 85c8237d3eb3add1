/*
 * Shows a spinner dialog and dismisses it later. Each run creates a new dialog, and stop dismisses
 * only the most recent one.
 */
package com.android.sph.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 请求时的等待框，每个实例管理自己的一个
 */
public class ProgressBarUtils {

	private ProgressDialog mDialog;

	public void progressBarRun(Context context) {
		mDialog = new ProgressDialog(context);
		mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// The dialog cannot be closed with Back; only progressBarStop removes it.
		mDialog.setCancelable(false);
		mDialog.show();
	}

	public void progressBarStop() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}
}
