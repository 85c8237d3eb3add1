/*
 * Second step of a password reset: the user enters the SMS code and a new password, which are
 * posted for the phone number passed in the "phone" extra. A 50-second countdown disables the
 * resend button on creation and after each resend. Both requests sign their URL with a fresh
 * timestamp and nonce from refreshSignatureParams, hashed together with a fixed string by SHA.sha.
 * The form fields come from getParams. Each response is Unicode-unescaped and parsed with
 * fastjson, and a successful reset sets RESULTCODE and finishes.
 */
package com.android.sph.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.sph.R;
import com.android.sph.bean.PwResetBean;
import com.android.sph.bean.SmsBean;
import com.android.sph.utils.InternetUtils;
import com.android.sph.utils.IpUtil;
import com.android.sph.utils.SHA;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dorlaren.VolleyManager;
import com.dorlaren.activity.SphBaseActivity;
import com.dorlaren.widget.UIProgress;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class ResetPwActivity extends SphBaseActivity implements View.OnClickListener {
	private ImageButton back;
	private CheckBox pw_hideOrShow;
	private TextView title_bar_tv, ok_btn;
	private Button getcode;
	private EditText pw, securitycode_et;
	private RequestQueue rq;
	private PwResetBean pwResetBean;
	private Context mContext;
	private InternetUtils iu;
	/**
	 * timestamp and nonce are shared by both requests and are overwritten just before each one is
	 * built, so every request carries its own pair.
	 */
	private String timestamp, nonce,phoneNum;
	private SmsBean smsBean;
	private final int RESULTCODE = 2;
	/**
	 * Used only to draw nonces.
	 */
	private final SecureRandom random = new SecureRandom();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_last);
		back = (ImageButton) findViewById(R.id.back);
		title_bar_tv = (TextView) findViewById(R.id.title_bar_tv);
		title_bar_tv.setText("忘记密码");
		securitycode_et = (EditText) findViewById(R.id.regist_securitycode_et);
		pw = (EditText) findViewById(R.id.regist_pw);
		getcode = (Button) findViewById(R.id.regist_getcode);
		pw_hideOrShow = (CheckBox) findViewById(R.id.pw_hideOrShow1);
		ok_btn = (TextView) findViewById(R.id.regist_ok_btn);
		ok_btn.setText("完成");
		phoneNum = getIntent().getStringExtra("phone");
		mContext = getApplicationContext();
		back.setOnClickListener(this);
		getcode.setOnClickListener(this);
		pw_hideOrShow.setOnClickListener(this);
		ok_btn.setOnClickListener(this);
		rq = VolleyManager.newRequestQueue(mContext);
		iu = new InternetUtils(mContext);
		countDown();
	}
	/**
	 * The timestamp is in whole seconds, so 12345678 ms gives "12345". The nonce falls in 0 to
	 * Integer.MAX_VALUE minus one.
	 */
	private void refreshSignatureParams() {
		timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		nonce = String.valueOf(random.nextInt(Integer.MAX_VALUE));
	}

	/**
	 * A background thread posts 50, 49, …, 0 one second apart, then -1 after a final sleep, about
	 * 51 seconds in all. The button stays disabled until -1 arrives, so a tap cannot start a
	 * second countdown while one is running.
	 */
	private void countDown() {
		getcode.setEnabled(false);
		new Thread(new Runnable() {
			public void run() {
				for (int i = 50; i >= 0; i--) {
					Message msg = new Message();
					msg.arg1 = i;
					handle.sendMessage(msg);
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				Message msg = new Message();
				msg.arg1 = -1;
				handle.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Built in a field initializer on the main thread, so messages are handled on the UI thread.
	 * The worker thread cannot touch the button directly.
	 */
	final Handler handle = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Every tick writes the count first, and the -1 message then overwrites that label and
			// re-enables the button.
			getcode.setText("获取验证码(" + msg.arg1 + ")");
			if (msg.arg1 == -1) {
				getcode.setText("重新获取验证码");
				getcode.setEnabled(true);
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.regist_getcode:
			// The countdown restarts even when netWorkSms finds no network and only shows a toast.
			netWorkSms();
			countDown();
			break;
		case R.id.pw_hideOrShow1:
			CheckBox cb = (CheckBox) v;
			if (cb.isChecked()) {
				// A checked box shows the password as plain text, and an unchecked box masks it
				// again.
				pw.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else {
				pw.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
			break;
		case R.id.regist_ok_btn:

			// Checks run in order: empty code, empty password, then length under 8 (so "abc123",
			// at 6 characters, is rejected). The first failure shows a toast and nothing is sent.
			if (securitycode_et.getText().toString().equals("")) {
				Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
			} else {
				if (pw.getText().toString().equals("")) {
					Toast.makeText(mContext, "请输入新密码", Toast.LENGTH_SHORT).show();
				} else {
					if (pw.getText().toString().length() < 8) {
						Toast.makeText(mContext, "密码长度不能低于8位", Toast.LENGTH_SHORT).show();
					} else {
						if (iu.getNetConnect()) {
							UIProgress.showLoading(mContext);
							refreshSignatureParams();
							// The signature is SHA.sha of timestamp followed by nonce followed by
							// the fixed string, and all three travel in the URL query rather than
							// the form body.
							StringRequest passwordreset = new StringRequest(Request.Method.POST,IpUtil.PASSWORDRESET
											+ "timestamp=" + timestamp+ "&nonce=" + nonce + "&signature="
											+ SHA.sha(timestamp + nonce+ "YOUR_API_SIGN_SECRET"),
									new Response.Listener<String>() {

										@Override
										public void onResponse(String response) {
											UIProgress.dismissLoading();
											String json = SHA.unescapeUnicode(response);
											pwResetBean = JSON.parseObject(json,PwResetBean.class);
											// success is compared as the string "true", so any
											// other value, including "TRUE", takes the failure
											// branch.
											if (pwResetBean.getSuccess().equals("true")) {
												Toast.makeText(mContext, "修改密码成功", Toast.LENGTH_SHORT).show();
												setResult(RESULTCODE);
												finish();
											} else {
												// On failure the server's resetResult text from the
												// data object is shown as the toast.
												Toast.makeText(mContext,pwResetBean.getData().getResetResult(),Toast.LENGTH_SHORT).show();
											}
										}

									},
									new Response.ErrorListener() {
										@Override
										public void onErrorResponse(VolleyError arg0) {
											Log.e("TAG12", arg0.getMessage(),arg0);
											UIProgress.dismissLoading("网络请求错误，请重试！");
										}
									}) {
								@Override
								protected Map<String, String> getParams() throws AuthFailureError {
									Map<String, String> map = new HashMap<String, String>();
									map.put("mobile", phoneNum);
									map.put("authCode", securitycode_et.getText().toString());
									map.put("password", pw.getText().toString());
									return map;
								}
							};
							rq.add(passwordreset);
						} else
							Toast.makeText(mContext, "网络不存在", Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	private void netWorkSms() {
		if (iu.getNetConnect()) {
			UIProgress.showLoading(mContext);
			refreshSignatureParams();
			StringRequest srSms = new StringRequest(Request.Method.POST,IpUtil.GETSMS + "timestamp=" + timestamp+ "&nonce=" + nonce + "&signature="+ SHA.sha(timestamp + nonce+ "YOUR_API_SIGN_SECRET"),
							new Response.Listener<String>() {
								@Override
								public void onResponse(String response) {
									UIProgress.dismissLoading();
									String json = SHA.unescapeUnicode(response);
									smsBean = JSON.parseObject(json,SmsBean.class);
									if (smsBean.getSuccess().equals("true"))
										Toast.makeText(mContext, "发送成功",Toast.LENGTH_SHORT).show();
									else
										Toast.makeText(mContext, "发送失败，请重新发送",Toast.LENGTH_SHORT).show();
								}

							}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError arg0) {
									UIProgress.dismissLoading("网络请求错误，请重试！");
									Log.e("TAG12", arg0.getMessage(), arg0);
								}

							}) {
						@Override
						protected Map<String, String> getParams()
								throws AuthFailureError {
							Map<String, String> map = new HashMap<String, String>();
							map.put("mobile", phoneNum);
							// The "Reset" type marks this code request as a password reset, and
							// the mobile number is the one from the intent extra.
							map.put("type", "Reset");
							return map;
						}
					};
			rq.add(srSms);
		} else
			Toast.makeText(mContext, "网络不存在", Toast.LENGTH_SHORT).show();
	}

}
