/*
 * Displays the verified address and lets the user replace it. The change button starts
 * PostboxVerifyActivity for a result, and a RESULT_OK reply is handed straight back to this
 * screen's caller before the screen closes.
 */
package com.android.sph.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.sph.R;
import com.dorlaren.activity.SphBaseActivity;

/**
 * 已验证的邮箱：显示邮箱（个人资料传 "email"，旧的个人信息页传 "content"），可更换邮箱；
 * 更换由 PostboxVerifyActivity 验证，新邮箱以 "data" 原样返回给调用方。
 */
public class PostboxHasVerifyActivity extends SphBaseActivity implements View.OnClickListener {
	private static final int REQUEST_CODE_CHANGE_EMAIL = 11;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_postbox_has_verify);
		setTitle("邮箱验证");
		String email = getIntent().getStringExtra("email");
		// An empty or missing email extra falls back to content; if both are absent, the label is
		// given null and shows nothing.
		if (TextUtils.isEmpty(email)) {
			email = getIntent().getStringExtra("content");
		}
		((TextView) findViewById(R.id.tv_postbox_address)).setText(email);
		findViewById(R.id.btn_postbox_change).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_postbox_change) {
			Intent intent = new Intent(this, PostboxVerifyActivity.class);
			startActivityForResult(intent, REQUEST_CODE_CHANGE_EMAIL);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled verification leaves this screen open with the old address. Only RESULT_OK on
		// this request code forwards the data and finishes.
		if (requestCode == REQUEST_CODE_CHANGE_EMAIL && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
