/*
 * Sets or changes the account password by posting to the password-update endpoint with Volley.
 * onCreate reads the user id and access key from shared preferences. It also computes one
 * timestamp and nonce, which every request from this screen reuses in its signed query string. A
 * tap on the change button checks that both new-password fields match, that the network is up and
 * that a user id is stored, then queues the POST. A success response saves the new password
 * locally and finishes with RESULT_OK. When the intent flag isFirstSetPassword is set, the
 * current-password row is hidden and the title changes.
 */
package com.android.sph.activity;

import android.content.Context;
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
import com.android.sph.bean.PasswordUpdateBean;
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
import com.dorlaren.VolleyManager;
import com.dorlaren.activity.SphBaseActivity;
import com.dorlaren.widget.UIProgress;

import java.util.HashMap;
import java.util.Map;

public class ChangePwActivity extends SphBaseActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepw);

		back = (ImageButton) findViewById(R.id.back);
		title_bar_tv = (TextView) findViewById(R.id.title_bar_tv);
		tv_change = (TextView) findViewById(R.id.tv_change);
		curr_pw = (EditText) findViewById(R.id.curr_pw);
		new_pw = (EditText) findViewById(R.id.new_pw);
		new_pw_again = (EditText) findViewById(R.id.new_pw_again);

        mIsFirstSetPassword = getIntent().getBooleanExtra("isFirstSetPassword", false);

        // First-time setup has no current password to enter, so that row is hidden; getParams
        // still sends its text, which is then empty.
        findViewById(R.id.ll_change_pwd_current).setVisibility(mIsFirstSetPassword ? View.GONE : View.VISIBLE);
		title_bar_tv.setText(mIsFirstSetPassword ? "设置密码" : "修改密码");

		back.setOnClickListener(this);
		tv_change.setOnClickListener(this);

		// Holds the application context, used for the preference reads, the network check and the
		// toasts below.
		mContext = getApplicationContext();
		userid = SharedPreferencesUtil.getString(mContext, "userid");
		AccessKeys = SharedPreferencesUtil.getString(mContext, "AccessKeys");
		timestamp = SHA.timesTamp();
		nonce = SHA.genRandomNum();

		mQueue = VolleyManager.newRequestQueue(this);

		iu = new InternetUtils(mContext);
	}

	private InternetUtils iu;
	private Context mContext;

	private boolean mIsFirstSetPassword;

	private TextView title_bar_tv, tv_change;
	private EditText curr_pw, new_pw, new_pw_again;
	private ImageButton back;

	private RequestQueue mQueue;
	private String timestamp, nonce, userid, AccessKeys;

	private PasswordUpdateBean passwordUpdateBean;

    private void showMsg(String msg){
        UIProgress.showToast(this, msg);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		case R.id.tv_change:
			// Only equality of the two new-password fields is checked, so two empty fields pass.
			if (new_pw.getText().toString()
					.equals(new_pw_again.getText().toString())) {
				if (iu.getNetConnect()) {
					if (!"".equals(userid)) {
						// The signature is the SHA of timestamp, nonce and a fixed key string
						// joined together; the form fields come from getParams below.
						StringRequest passwordUpdate = new StringRequest(
								Request.Method.POST,
								IpUtil.PASSWORDUPDATE + "timestamp="
										+ timestamp + "&nonce=" + nonce
										+ "&signature="
										+ SHA.sha(timestamp + nonce
												+ "YOUR_API_SECRET"),
								new Response.Listener<String>() {
									@Override
									public void onResponse(String response) {
										// The body is unescaped before parsing so that escaped
										// Unicode text becomes readable characters for the
										// messages.
										String s = SHA.unescapeUnicode(response);
										Log.d("TAG35", s);
										passwordUpdateBean = JSON.parseObject(
												s, PasswordUpdateBean.class);
										if (passwordUpdateBean.getSuccess()
												.equals("true")) {
                                            showMsg("修改密码成功");
											// Stores the new password under the password key so
											// that the local copy matches what was sent.
											SharedPreferencesUtil.saveString(
													ChangePwActivity.this,
													"password", new_pw.getText()
															.toString());

                                            setResult(RESULT_OK);
											finish();
										} else {
											// A non-empty updateResult from the server is shown to
											// the user as the failure message.
											if (!TextUtils.isEmpty(passwordUpdateBean
													.getData().getUpdateResult())) {
                                                showMsg(passwordUpdateBean
                                                        .getData()
                                                        .getUpdateResult());
											} else {
												if (passwordUpdateBean
														.getData()
														.getUpdateResult()
														.equals("对不起 您尚未登录"))
                                                    showMsg("非法操作，请重新登录！");
												else
                                            		showMsg("修改密码失败，请重试");
											}
										}

									}

								}, new Response.ErrorListener() {

									@Override
									public void onErrorResponse(
											VolleyError error) {
										// Network and HTTP errors are only logged; the user gets
										// no message.
										Log.e("TAG35", error.getMessage(),
												error);
									}
								}) {
							@Override
							protected Map<String, String> getParams()
									throws AuthFailureError {
								// These fields are sent as the POST form body; the field texts are
								// read when the request builds its body, after the click.
								Map<String, String> map = new HashMap<String, String>();
								map.put("userid", userid);
								map.put("AccessKeys", AccessKeys);
								map.put("currentPassword", curr_pw.getText()
										.toString());
								map.put("password", new_pw.getText().toString());
								return map;
							}
						};
						mQueue.add(passwordUpdate);
					} else {
						Toast.makeText(mContext, "登录失败", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
                showMsg("输入的密码前后不一致");
			}
			break;

		default:
			break;
		}

	}

}
