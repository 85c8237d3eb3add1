/*
 * Collects a phone number, asks the SMS API to send a code to it, and on success moves to the next
 * screen chosen by the "type" extra. The value "weicat" takes the WeChat path, which forwards the
 * two WeChat ids to RegistNamePwActivity. "reset" takes the reset-message path to ResetPwActivity,
 * and any other value, null included, takes the registration path to RegistNamePwActivity. Each
 * successful send finishes this activity. onActivityResult passes result code 17 from registration
 * and 64 from login back to this activity's caller as RESULTCODE.
 */
package com.android.sph.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.utils.CheckUtil;
import com.android.sph.utils.SharedPreferencesUtil;
import com.android.sph.utils.WeChatUtils;
import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.activity.SphBaseActivity;
import com.dorlaren.sdk.api.ISphSMSApi;
import com.dorlaren.widget.UIProgress;

public class RegistPhoneActivity extends SphBaseActivity implements View.OnClickListener {
	private ImageButton back;
	private TextView title_bar_tv,next,login;
	private EditText regist_phone_et;
	private Context mContext;
	private String type;
	private ISphSMSApi mSMSApi;
	private String wx_unionid;
	private String app_open_id;
	/**
	 * The two request codes let onActivityResult tell the registration screen's result from the
	 * login screen's. RESULTCODE is the one value this activity reports upward.
	 */
	private final int REGISTERREQUESTCODE = 16;
	private final int LOGINREQUESTCODE = 18;
	private final int RESULTCODE = 24;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_phone);
		Intent intent = getIntent();
		// type selects the branch in onClick, and the comparisons are null-safe, so a missing
		// extra falls through to the registration branch.
		type = intent.getStringExtra("type");
		mContext = getApplicationContext();
		mSMSApi = getApiV2Factory().getSMSApi();
		// The WeChat ids are read only for the WeChat type and stay null otherwise, so null extras
		// are forwarded on that path only.
		if (isWeChat()) {
			wx_unionid = intent.getStringExtra("wx_unionid");
			app_open_id = intent.getStringExtra("app_open_id");
		}
		back = (ImageButton)findViewById(R.id.back);
		next = (TextView)findViewById(R.id.next);
		login = (TextView) findViewById(R.id.login);
		title_bar_tv = (TextView)findViewById(R.id.title_bar_tv);
		regist_phone_et = (EditText) findViewById(R.id.regist_phone_et);
		title_bar_tv.setText("注册");
		String phoneNumber = SharedPreferencesUtil.getString(this, "mobile");
		//账户是手机号码的方式
		regist_phone_et.setText(phoneNumber);
		back.setOnClickListener(this);
		next.setOnClickListener(this);
		login.setOnClickListener(this);
		// When the bind flag is set and a stored number exists, performClick runs the "next"
		// branch at once with the prefilled number, as if the user had tapped it.
		if (WeChatUtils.isFromBind && !TextUtils.isEmpty(phoneNumber)) {
			//账户绑定基础信息时候
			UIProgress.showLoading(this);
			next.performClick();
		}
	}

	@Override
	public void onClick(View v) { 
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.login:
			Intent login = new Intent(mContext, LoginActivity.class);
			startActivityForResult(login, LOGINREQUESTCODE);  
			finish();
			break;
		case R.id.next:
			// The number is final so the anonymous callbacks below can capture it for the next
			// screen's extras.
			final String phoneNum = regist_phone_et.getText().toString();
			// An invalid number shows a toast and returns before any loading indicator or network
			// call starts.
			if (!CheckUtil.checkPhone(phoneNum)) {
				UIProgress.showToast(mContext, "你输入的手机号码不正确");
				return;
			}
			UIProgress.showLoading(mContext);
			if (isWeChat()) {
				mSMSApi.sendWeChatLoginMessage(phoneNum, new ApiUiListener<Void>() {
					@Override
					public void onSphFailed(ApiException error, String msg) {
						UIProgress.dismissLoading(msg);
					}
					@Override
					public void onSphApiSuccess(Void result) {
						UIProgress.dismissLoading("验证码已发送");
						Intent namePw = new Intent(mContext,RegistNamePwActivity.class);
						namePw.putExtra("phoneNum", phoneNum);
						namePw.putExtra("type", type);
						namePw.putExtra("wx_unionid", wx_unionid);
						namePw.putExtra("app_open_id", app_open_id);
						// "time" is always true on the WeChat path, and only this path passes it.
						namePw.putExtra("time", true);
						startActivityForResult(namePw, REGISTERREQUESTCODE);
						finish();
					}
				});
			} else {
				// The comparison ignores case, so "Reset" or "RESET" also take this branch.
				if ("reset".equalsIgnoreCase(type)) {
					UIProgress.showLoading(mContext);
					mSMSApi.sendRestMessage(phoneNum, new ApiUiListener<Void>() {

						@Override
						public void onSphFailed(ApiException error, String msg) {
							UIProgress.dismissLoading(msg);
						}

						@Override
						public void onSphApiSuccess(Void result) {
							UIProgress.dismissLoading();
							// type is checked again inside the callback, and the screen chosen
							// here follows that check.
							if ("reset".equalsIgnoreCase(type)) {
								Intent intent = new Intent(mContext, ResetPwActivity.class);
								intent.putExtra("phone", regist_phone_et.getText().toString());
								startActivity(intent);
								finish();
							} else {
								Intent namePw = new Intent(mContext,RegistNamePwActivity.class);
								namePw.putExtra("phoneNum", phoneNum);
								namePw.putExtra("type", type);
								startActivityForResult(namePw, REGISTERREQUESTCODE);
								finish();
							}
						}
					});
				} else {
					UIProgress.showLoading(mContext);
					mSMSApi.sendRegMessage(phoneNum, new ApiUiListener<Void>() {

						@Override
						public void onSphFailed(ApiException error, String msg) {
							UIProgress.dismissLoading(msg);
						}

						@Override
						public void onSphApiSuccess(Void result) {
							UIProgress.dismissLoading();
							if ("reset".equalsIgnoreCase(type)) {
								Intent intent = new Intent(mContext, ResetPwActivity.class);
								intent.putExtra("phone", regist_phone_et.getText().toString());
								startActivity(intent);
								finish();
							} else {
								Intent namePw = new Intent(mContext,RegistNamePwActivity.class);
								namePw.putExtra("phoneNum", phoneNum);
								namePw.putExtra("type", type);
								startActivityForResult(namePw, REGISTERREQUESTCODE);
								finish();
							}
						}
					});
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REGISTERREQUESTCODE:
			// Only result code 17 from the registration screen is passed on; any other code leaves
			// this activity open.
			if (resultCode == 17) {
				setResult(RESULTCODE);
				finish();
			}
			break;
		case LOGINREQUESTCODE :
			// Only result code 64 from LoginActivity is passed on as RESULTCODE.
			if (resultCode  == 64) {
				setResult(RESULTCODE);
				finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 判断是否是微信注册用户
	 *
	 * @return true 微信登录
	 */
	private boolean isWeChat() {
		// The literal comes first, so a null type returns false instead of throwing.
		return "weicat".equalsIgnoreCase(type);
	}

}
