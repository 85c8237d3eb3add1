/*
 * Title-less dialog that collects a coupon code and hands it off as a String event instead of
 * redeeming it itself.
 */
package com.android.sph.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.android.sph.R;
import com.dorlaren.widget.UIProgress;
import com.ypy.eventbus.EventBus;

/**
 * 兑换优惠券的对话框：输入兑换码后点“兑换”，兑换码作为 String 事件发到 EventBus，
 * 由券包页面（onEventMainThread(String)）去兑换，兑换成功后那边关闭对话框。
 */
public class ExchangeECouponDialog extends Dialog implements View.OnClickListener {

	private final EditText mCodeView;

	public ExchangeECouponDialog(Context context) {
		super(context);
		// Must run before setContentView, which installs the window decor.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_exchange_ecoupon);
		mCodeView = (EditText) findViewById(R.id.et_ecoupon_code);
		findViewById(R.id.tv_ecoupon_cancel).setOnClickListener(this);
		findViewById(R.id.tv_ecoupon_exchange).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any click other than cancel counts as exchange.
		if (v.getId() == R.id.tv_ecoupon_cancel) {
			dismiss();
			return;
		}
		// Trimmed, so a code of only spaces counts as empty and just shows the hint.
		String code = mCodeView.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			UIProgress.showToast(getContext(), R.string.ecoupon_code_hint);
			return;
		}
		// Every press with a non-empty code posts again, so repeated taps send the code more than
		// once.
		EventBus.getDefault().post(code);
	}
}
