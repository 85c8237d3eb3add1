/*
 * Confirmation dialog that passes three string resources to the base alert and wraps the confirm
 * action.
 */
package com.android.sph.view;

import android.app.Activity;
import android.view.View;

import com.android.sph.R;
import com.dorlaren.view.SphAlertDialog;

/**
 * 取消订单的确认对话框：点“确定”关闭对话框并回调 setOnOKClickListener 设的监听
 */
public class OrderCancelDialog extends SphAlertDialog {

	public OrderCancelDialog(Activity activity) {
		super(activity, activity.getString(R.string.order_cancel_tips), activity.getString(R.string.order_cancel_no),
				activity.getString(R.string.order_cancel_yes));
	}

	public void setOnOKClickListener(final View.OnClickListener listener) {
		setOnConfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the caller's listener runs, and also when no
				// listener was given.
				dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
	}
}
