/*
 * Binds an email address to the signed-in user in two steps that share one input field. The first
 * tap on ok checks the address format and posts a request to send a code, and once the server
 * reports success, flag is set and the field is cleared for the code. The next tap posts the code;
 * on success it stores the address in shared preferences and returns it to the caller with
 * RESULT_OK. Both requests send the user id and access key as form fields, with a timestamp, nonce
 * and signature in the URL.
 */
package com.android.sph.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.sph.R;
import com.android.sph.bean.CheckEmailAuthCodeBean;
import com.android.sph.bean.EmailBean;
import com.android.sph.utils.CheckUtil;
import com.android.sph.utils.InternetUtils;
import com.android.sph.utils.IpUtil;
import com.android.sph.utils.SHA;
import com.android.sph.utils.SharedPreferencesUtil;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dorlaren.activity.SphBaseActivity;
import com.dorlaren.widget.UIProgress;

import java.util.HashMap;
import java.util.Map;

public class PostboxVerifyActivity extends SphBaseActivity implements View.OnClickListener {
	private ImageButton back;
	private TextView title_bar_tv;
	private EditText post_address;
	private TextView message;
	private TextView ok;
	private final int EMAILRESULTCODE = 20;
	private EmailBean emailBean;
	private String userid;
	private String AccessKeys;
	private Context mContext;
	private RequestQueue mQueue;
	private String timestamp;
	private String nonce;
	private InternetUtils iu;
	/**
	 * Stays false until the server confirms the code mail, and decides which step a tap on ok
	 * runs.
	 */
	private boolean flag = false;
	/**
	 * Kept from the first step because in the second step the input field holds the code, not the
	 * address.
	 */
	private String emailAddress;
	private CheckEmailAuthCodeBean checkEmailAuthCodeBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_postboxverify);
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
		title_bar_tv = (TextView) findViewById(R.id.title_bar_tv);
		title_bar_tv.setText("邮箱验证");
		post_address = (EditText) findViewById(R.id.post_address);
		message = (TextView) findViewById(R.id.message);
		ok = (TextView) findViewById(R.id.ok);
		ok.setOnClickListener(this);
		mContext = getApplicationContext();
		userid = SharedPreferencesUtil.getString(mContext, "userid");
		AccessKeys = SharedPreferencesUtil.getString(mContext, "AccessKeys");
		iu = new InternetUtils(this);
		// Made once per screen, so both requests carry the same timestamp and nonce and hence the
		// same signature.
		timestamp = SHA.timesTamp();
		nonce = SHA.genRandomNum();
		mQueue = Volley.newRequestQueue(this);
		
		// An address passed in by the caller is pre-filled, with the cursor placed at its end.
		String email = getIntent().getStringExtra("email");
		if(!TextUtils.isEmpty(email)){
			post_address.setText(email);
			post_address.setSelection(email.length());
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.ok:
			// Without a connection neither step runs, and only a toast is shown.
			if (iu.getNetConnect()) {

				if (flag) {// 判断是否已发送验证码
					final String code = post_address.getText().toString();
					if (TextUtils.isEmpty(code)) {
						Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT)
								.show();
					} else {
						// The signature is SHA.sha of timestamp + nonce + salt, appended as a
						// query parameter next to the two values it was built from.
						StringRequest checkEmailAuthCode = new StringRequest(
								Request.Method.POST,
								IpUtil.CHECKEMAILAUTHCODE + "timestamp="
										+ timestamp + "&nonce=" + nonce
										+ "&signature="
										+ SHA.sha(timestamp + nonce
												+ "YOUR_API_SIGN_SALT"),
								new Response.Listener<String>() {
									@Override
									public void onResponse(String s) {

										s = SHA.unescapeUnicode(s);
										checkEmailAuthCodeBean = JSON
												.parseObject(
														s,
														CheckEmailAuthCodeBean.class);
										// The success field is compared with the string "true",
										// and anything else counts as failure.
										if (checkEmailAuthCodeBean
												.getSuccess().equals("true")) {
											UIProgress.showToast(mContext,
													"邮箱验证成功");
											// Stored per user: the key is the user id followed by
											// "userpostbox", and the value is the address kept
											// from the first step.
											SharedPreferencesUtil
													.saveString(
															mContext,
															userid
																	+ "userpostbox",
															emailAddress);
											Intent intent = new Intent();
											intent.putExtra("data",
													emailAddress);
											// The caller receives the bound address under the
											// "data" extra.
											PostboxVerifyActivity.this
													.setResult(
															RESULT_OK,
															intent);
											PostboxVerifyActivity.this
													.finish();

										} else {
											UIProgress.showToast(mContext,
													"邮箱验证失败");
										}
									}
								}, new Response.ErrorListener() {
									@Override
									public void onErrorResponse(
											VolleyError volleyError) {

									}
								}) {
							@Override
							protected Map<String, String> getParams()
									throws AuthFailureError {
								// Volley calls getParams when it builds the POST body, so the code
								// and credentials go out form-encoded.
								Map<String, String> map = new HashMap<String, String>();
								map.put("userid", userid);
								map.put("AccessKeys", AccessKeys);
								map.put("authCode", code);
								return map;
							}
						};
						mQueue.add(checkEmailAuthCode);
					}
				} else {
					emailAddress = post_address.getText().toString();
					// Only a well-formed address is sent; otherwise a toast reports the bad format
					// and flag stays false.
					if (CheckUtil.checkEmail(emailAddress)) {
						StringRequest email = new StringRequest(
								Request.Method.POST,
								IpUtil.EMAIL + "timestamp=" + timestamp
										+ "&nonce=" + nonce + "&signature="
										+ SHA.sha(timestamp + nonce
												+ "YOUR_API_SIGN_SALT"),
								new Response.Listener<String>() {

									@Override
									public void onResponse(String s) {
										s = SHA.unescapeUnicode(s);
										emailBean = JSON.parseObject(s,
												EmailBean.class);

										if (emailBean.getSuccess()
												.equals("true")) {
											Toast.makeText(mContext,
													"邮箱验证已发送成功",
													Toast.LENGTH_SHORT).show();
											// From here on, taps on ok run the code check, and the
											// new message and hint turn the same field into code
											// entry.
											flag = true;
											message.setText("请输入邮件里的验证码,即可完成邮箱绑定");
											post_address.setText("");
											post_address.setHint("请输入邮件验证码");
										} else {
											Toast.makeText(mContext,
													"邮箱验证已发送失败",
													Toast.LENGTH_SHORT).show();
										}

									}
								}, new Response.ErrorListener() {
									@Override
									public void onErrorResponse(
											VolleyError volleyError) {
										Log.e("TAG51", volleyError.getMessage(),
												volleyError);
									}
								}) {
							@Override
							protected Map<String, String> getParams()
									throws AuthFailureError {
								Map<String, String> map = new HashMap<String, String>();
								map.put("userid", userid);
								map.put("AccessKeys", AccessKeys);
								map.put("type", "authCode");
								map.put("to", emailAddress);
								return map;
							}
						};
						mQueue.add(email);
					} else {
						Toast.makeText(this, "邮箱地址格式不正确", Toast.LENGTH_SHORT)
								.show();
					}
				}
			} else {
				Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
			}
			break;

		}
	}


}
