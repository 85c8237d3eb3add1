/*
 * Registers a user with a phone number, an SMS verification code and a password, or finishes a
 * "weicat" sign-in or registration for that phone number, depending on the "type" extra. onCreate
 * reads the extras, hides the password row in the "weicat" case when the "time" extra is true, and
 * starts a 50-second countdown on the get-code button. Tapping get-code posts an SMS request,
 * restarts the countdown and registers a receiver that copies a six-digit code from incoming SMS
 * into the code field through the countdown's Handler. Tapping confirm validates the input, and
 * regType sends one of three requests; on success it stores the returned keys and finishes with
 * result code 17. The countdown thread and the network callbacks share the enableCountDown flag,
 * which ends the countdown early.
 */
package com.android.sph.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.InputType;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.sph.R;
import com.android.sph.bean.LoginBean;
import com.android.sph.bean.SmsBean;
import com.android.sph.bean.SubmitBean;
import com.android.sph.class_.message.MessageEventWxLogin;
import com.android.sph.utils.InternetUtils;
import com.android.sph.utils.IpUtil;
import com.android.sph.utils.SHA;
import com.android.sph.utils.SharedPreferencesUtil;
import com.android.sph.utils.WeChatUtils;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.activity.SphBaseActivity;
import com.dorlaren.config.AppConfig;
import com.dorlaren.sdk.api.ISphPassportApi;
import com.dorlaren.sdk.bean.LoginResultBean;
import com.dorlaren.sdk.impl.SphApiFactory;
import com.dorlaren.widget.UIProgress;
import com.ypy.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegistNamePwActivity extends SphBaseActivity implements View.OnClickListener {
	private Context mContext;
	private TextView title_bar_tv, login;
	private ImageButton back;
	private SmsBean smsBean;
	private Button regist_getcode;
	private String phoneNum, strContent;
	private RequestQueue rq;

	private EditText regist_securitycode_et, regist_pw;
	private TextView regist_ok_btn;
	private CheckBox pw_hideOrShow1;
	private InternetUtils iu;
	private SubmitBean submitBean;
	/**
	 * Result code handed back to the caller when registration or login completes here, including
	 * when the login screen answers with 64.
	 */
	private final int REGISTERRESULTCODE = 17;
	private final int LOGINREQUESTCODE = 18;
	/**
	 * Set only after fillContent has registered smsReceiver, so onDestroy unregisters the receiver
	 * just when it was registered.
	 */
	private boolean isOrderFill = false;
	private BroadcastReceiver smsReceiver;
	/**
	 * timestamp and nonce are created once in onCreate and reused in the signature of every
	 * request this activity sends.
	 */
	private String timestamp;
	private String nonce;
	// 微信用到的字段
	private String type;
	private String wx_unionid;
	private String app_open_id;
	/**
	 * Read from the "time" extra; when true in the "weicat" flow, no password is asked for and
	 * regType calls the passport API instead of the registration endpoint.
	 */
	private boolean status;
	/**
	 * Stays "reg" unless the "type" extra is "weicat", in which case onCreate switches it; pw_one
	 * keeps the password read at confirm time so getParams can send it.
	 */
	private String pw_one, reg = "reg";
	private LoginBean loginBean;
	private LinearLayout ll_input;
	private IntentFilter filter2;
    private ISphPassportApi mPassportApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_last);
        mPassportApi = SphApiFactory.getInstance(this).getPassportApi();
		mContext = this;
		initView();
		Intent intent = getIntent();
		phoneNum = intent.getStringExtra("phoneNum");
		type = intent.getStringExtra("type");
		if ("weicat".equals(type)) {
			status = intent.getBooleanExtra("time", false);
			wx_unionid = intent.getStringExtra("wx_unionid");
			app_open_id = intent.getStringExtra("app_open_id");
			reg = "weicat";
		}
		// Counting starts on entry, so the get-code button shows the countdown before any tap.
		countDownTime();
		if ("weicat".equals(reg) && status) {
			// 微信用户 不输入密码
			ll_input.setVisibility(View.GONE);
			findViewById(R.id.view_divider).setVisibility(View.GONE);
			if (WeChatUtils.isFromBind) {
				regist_ok_btn.setText("立即绑定");
			}
		} else if (reg.equals("reg")) {
			// The countdown's messages run on the main thread after onCreate returns, so this
			// disable comes first, and the button is enabled again only when the count sends -1,
			// about 51 seconds later (50 down to 0 one second apart, then -1).
			regist_getcode.setEnabled(false);
			
		}
		timestamp = SHA.timesTamp();
		nonce = SHA.genRandomNum();
		iu = new InternetUtils(this);
		rq = Volley.newRequestQueue(this);
	}

	private void initView() {
		login = (TextView) findViewById(R.id.login);
		login.setOnClickListener(this);
		ll_input = (LinearLayout) findViewById(R.id.ll_input);
		title_bar_tv = (TextView) findViewById(R.id.title_bar_tv);
		regist_securitycode_et = (EditText) findViewById(R.id.regist_securitycode_et);// 输入验证码
		regist_pw = (EditText) findViewById(R.id.regist_pw);
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);

		regist_getcode = (Button) findViewById(R.id.regist_getcode);
		regist_getcode.setOnClickListener(this);

		regist_ok_btn = (TextView) findViewById(R.id.regist_ok_btn);// 立即注册
		regist_ok_btn.setOnClickListener(this);
		pw_hideOrShow1 = (CheckBox) findViewById(R.id.pw_hideOrShow1);
		pw_hideOrShow1.setOnClickListener(this);
		title_bar_tv.setText("注册");
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.login:
			Intent login = new Intent(mContext, LoginActivity.class);
			// A result code of 64 from LoginActivity is handled in onActivityResult.
			startActivityForResult(login, LOGINREQUESTCODE);
			finish();
			break;
		case R.id.regist_getcode:
			netWorkSms();
			// Each tap starts a fresh countdown thread and resets enableCountDown to false; the
			// returned Handler is the one the SMS receiver posts the code text to.
			Handler handle = countDownTime();
			// 自动填充短信内容
			isOrderFill = fillContent(handle);

			break;
		case R.id.pw_hideOrShow1:
			CheckBox cb = (CheckBox) v;
			if (cb.isChecked()) {
				regist_pw.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else {
				regist_pw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}

			break;
		case R.id.regist_ok_btn:
			String code = regist_securitycode_et.getText().toString();
			pw_one = regist_pw.getText().toString();
			// The "weicat" flow needs only the code, since its password row may be hidden. Plain
			// registration also needs a password of at least 8 characters, so "abc1234" (7
			// characters) gets a toast and nothing is sent.
			if ("weicat".equals(type)) {
				if (code.equals("")) {
					UIProgress.showToast(mContext, "请输入验证码");
				} else {
					regType(code);
				}

			} else { // 注册
				if (code.equals("")) {
					Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
				} else if (pw_one.length() < 8) {
					Toast.makeText(mContext, "密码请使用数字、字母、符号其中两种组合并且不能低于8位", Toast.LENGTH_SHORT).show();
				} else {
					regType(code);
				}

			}
			break;
		default:
			break;
		}
	}

	private void regType(String code) {
		if (iu.getNetConnect()) {// 有网
			// Signature input: timestamp, nonce and a fixed key joined together. It is hashed by
			// SHA.sha and sent in the query string with the timestamp and nonce.
			String getAuthRegister = timestamp + nonce + "YOUR_API_SECRET";
			if ("weicat".equals(type) && status) {
				UIProgress.showLoading(mContext);
                // On success the returned user id and access keys are stored, a
                // MessageEventWxLogin is posted on EventBus and the activity returns result 17.
                mPassportApi.weChatLogin(wx_unionid,app_open_id, phoneNum, code,
                        new ApiUiListener<LoginResultBean>() {
                            @Override
                            public void onSphFailed(ApiException ex, String msg) {
                                UIProgress.dismissLoading(msg);
                                // Clears the stop flag, so a countdown that is already running
                                // goes on to its end.
                                enableCountDown = false;
                            }

                            @Override
                            public void onSphApiSuccess(LoginResultBean data) {
                                UIProgress.dismissLoading();
                                SharedPreferencesUtil.saveString(mContext, "userid", data.getUserid());
                                SharedPreferencesUtil.saveString(mContext, "AccessKeys", data.getAccess_keys());
                                EventBus.getDefault().post(
                                        new MessageEventWxLogin(""));
                                setResult(REGISTERRESULTCODE);
                                finish();
                            }
                });

			} else if ("weicat".equals(type) && !status) {
				UIProgress.showLoading(mContext);
				// Unlike the branch above, this one posts to the registration endpoint with the
				// password and also opens MainActivity with flag "WX" before finishing.
				StringRequest wxauthregister = new StringRequest(Request.Method.POST,
						IpUtil.WXAUTHREGISTER + "timestamp=" + timestamp + "&nonce=" + nonce + "&signature="
								+ SHA.sha(getAuthRegister), new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								UIProgress.dismissLoading();
								String s = SHA.unescapeUnicode(response);
								Log.d("api", s);
								submitBean = JSON.parseObject(s, SubmitBean.class);
								if (submitBean.getSuccess().equals("true")) {
									Toast.makeText(mContext, "微信注册成功", Toast.LENGTH_SHORT).show();
									String userid = submitBean.getData().getUserid();

									String mobile = submitBean.getData().getMobile();

									String RegResult = submitBean.getData().getRegResult();

									String access_keys = submitBean.getData().getAccess_keys();
									SharedPreferencesUtil.saveString(mContext, "userid", userid);
									SharedPreferencesUtil.saveString(mContext, "mobile", mobile);
									SharedPreferencesUtil.saveString(mContext, "RegResult", RegResult);
									SharedPreferencesUtil.saveString(mContext, "AccessKeys", access_keys);
									Intent main = new Intent(mContext, MainActivity.class);
									main.putExtra("flag", "WX");
									startActivity(main);
									EventBus.getDefault().post(new MessageEventWxLogin(""));
									setResult(REGISTERRESULTCODE);
									finish();

								} else {
									Toast.makeText(mContext, "微信注册失败", Toast.LENGTH_SHORT).show();
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								UIProgress.dismissLoading("网络请求错误，请重试！");
								Log.e("TAG13", error.getMessage(), error);

							}
						}) {
					@Override
					protected Map<String, String> getParams() throws AuthFailureError {
						// Volley calls getParams when it builds the form body, so the body carries
						// the pw_one and code captured when confirm was tapped.
						Map<String, String> map = new HashMap<String, String>();
						map.put("wx_unionid", wx_unionid);
						map.put("app_open_id", app_open_id);
						map.put("mobile", phoneNum);
						map.put("password", pw_one);
						map.put("authCode", code);
						return map;

					}
				};
				rq.add(wxauthregister);
			} else {
				UIProgress.showLoading(mContext);

				// 发送手机号和密码 到服务器 注册
				StringRequest srRegister = new StringRequest(Request.Method.POST,
						IpUtil.REGISTER + "timestamp=" + timestamp + "&nonce=" + nonce + "&signature="
								+ SHA.sha(getAuthRegister), new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								UIProgress.dismissLoading();
								String s = SHA.unescapeUnicode(response);
								submitBean = JSON.parseObject(s, SubmitBean.class);
								if (submitBean.getSuccess().equals("true")) {
									Toast.makeText(mContext, "注册成功", Toast.LENGTH_SHORT).show();
									String userid = submitBean.getData().getUserid();
									String mobile = submitBean.getData().getMobile();
									String RegResult = submitBean.getData().getRegResult();
									String access_keys = submitBean.getData().getAccess_keys();
									// This path stores the user id and access keys through
									// AppConfig.saveLogin, whereas the "weicat" paths write them
									// to SharedPreferences directly.
									new AppConfig(mContext).saveLogin(userid, access_keys);
									SharedPreferencesUtil.saveString(mContext, "mobile", mobile);
									SharedPreferencesUtil.saveString(mContext, "password", regist_pw.getText().toString());
									SharedPreferencesUtil.saveString(mContext, "RegResult", RegResult);

									setResult(REGISTERRESULTCODE);
									finish();
								} else {
									// On failure the server's RegResult text is shown as the
									// reason.
									Toast.makeText(mContext, submitBean.getData().getRegResult(), Toast.LENGTH_SHORT).show();
								}

							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								UIProgress.dismissLoading("网络请求错误，请重试！");
								Log.e("TAG13", error.getMessage(), error);
							}
						}) {
					@Override
					protected Map<String, String> getParams() throws AuthFailureError {
						Map<String, String> map = new HashMap<String, String>();
						map.put("mobile", phoneNum);
						map.put("password", pw_one);
						map.put("authCode", code);
						return map;

					}
				};
				rq.add(srRegister);
			}

		} else {// 无网
			// When offline, no request is sent and no loading dialog is shown.
			Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Shared by the main thread and the countdown thread. Setting it to true makes the next loop
	 * check send -1 and end the countdown.
	 */
	private boolean enableCountDown = false;

	/**
	 * Creates a Handler on the calling thread's looper, which is the main thread here, and starts
	 * a background thread that sends arg1 = 50, 49 … 0 one second apart, then -1. The handler
	 * writes the count into the button and, on -1, restores the label and enables the button.
	 * Messages whose what is 0xff come from the SMS receiver and put strContent into the code
	 * field. The handler is returned so fillContent can post to it.
	 */
	private Handler countDownTime() {
		// Resetting the flag here means a stop request made before this call does not end the new
		// countdown.
		enableCountDown = false;
		final Handler handle = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				regist_getcode.setText("获取验证码(" + msg.arg1 + ")");
				if (msg.arg1 == -1) {
					regist_getcode.setText("重新获取验证码");
					regist_getcode.setEnabled(true);
				}
				switch (msg.what) {
				// Only smsReceiver sends 0xff; countdown messages keep the default what of 0.
				case 0xff:
					regist_securitycode_et.setText(strContent);

					break;

				default:
					break;
				}

			}

		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				int x = 50;
				for (int i = x; i >= 0; i--) {
					// The flag is checked once per loop, so a stop request takes effect within
					// about a second.
					if(!enableCountDown){
						Message msg = new Message();
						msg.arg1 = i;
						handle.sendMessage(msg);
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}else{//中断倒计时
						// The thread resets the flag itself, so the next countdown starts clean.
						enableCountDown = false;
						Message msg = new Message();
						msg.arg1 = -1;
						handle.sendMessage(msg);
						return;
					}
					
				}
				// Normal end after arg1 = 0; the -1 enables the button again.
				Message msg = new Message();
				msg.arg1 = -1;
				handle.sendMessage(msg);
			}
		}).start();
		return handle;
	}

	// 发送短信
	private void netWorkSms() {
		// Disabled at once so another tap cannot fire while this request is in flight. The
		// callbacks or the end of the countdown enable it again.
		regist_getcode.setEnabled(false);
		if (iu.getNetConnect()) {// 有网
			String getSms = timestamp + nonce + "YOUR_API_SECRET";
			// The two branches differ in the "type" parameter ("Authwxlogin" or "Reg") and in how
			// they treat the button when the reply arrives.
			if ("weicat".equals(type)) {
				UIProgress.showLoading(mContext);
				StringRequest srSms = new StringRequest(Request.Method.POST,
						IpUtil.GETSMS + "timestamp=" + timestamp + "&nonce=" + nonce + "&signature=" + SHA.sha(getSms),
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								UIProgress.dismissLoading();
								// In this flow the button is usable again as soon as the server
								// replies, even while the countdown label is still counting.
								regist_getcode.setEnabled(true);
								String s = SHA.unescapeUnicode(response);
								smsBean = JSON.parseObject(s, SmsBean.class);
								if (smsBean.getSuccess().equals("true")) {
									UIProgress.showToast(mContext, "发送成功");
								} else {
									UIProgress.showToast(mContext, smsBean.getMessage());
									// A rejected send stops the countdown, which then sends -1 and
									// restores the "重新获取验证码" label.
									enableCountDown = true;
								}

							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								Log.e("TAG12", error.getMessage(), error);
								regist_getcode.setEnabled(true);
								UIProgress.dismissLoading("网络请求错误，请重试！");
							}
						}) {
					@Override
					protected Map<String, String> getParams() throws AuthFailureError {
						Map<String, String> map = new HashMap<String, String>();
						map.put("mobile", phoneNum);
						map.put("type", "Authwxlogin"); // 绑定

						return map;

					}
				};
				rq.add(srSms);

			} else {
				UIProgress.showLoading(mContext);
				StringRequest srSms = new StringRequest(Request.Method.POST,
						IpUtil.GETSMS + "timestamp=" + timestamp + "&nonce=" + nonce + "&signature=" + SHA.sha(getSms),
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								UIProgress.dismissLoading();
								String s = SHA.unescapeUnicode(response);
								smsBean = JSON.parseObject(s, SmsBean.class);
								// Here the button stays disabled; only the end of the countdown
								// enables it again.
								if (smsBean.getSuccess().equals("true")) {
									Toast.makeText(mContext, "发送成功", Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(mContext, "发送失败，请重新发送", Toast.LENGTH_SHORT).show();
								}

							}

						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								UIProgress.dismissLoading("网络请求错误，请重试！");
								Log.e("TAG12", error.getMessage(), error);
							}
						}) {
					@Override
					protected Map<String, String> getParams() throws AuthFailureError {
						Map<String, String> map = new HashMap<String, String>();
						map.put("mobile", phoneNum);
						map.put("type", "Reg");

						return map;

					}
				};
				rq.add(srSms);
			}

		} else {
			Toast.makeText(mContext, "网络不存在", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Registers a broadcast receiver for incoming SMS and returns true, so onClick can mark it for
	 * unregistering in onDestroy. The receiver posts to the given Handler, so the code field is
	 * updated on the main thread.
	 */
	private boolean fillContent(final Handler handle) {
		// 发送短信后，找到类似111111这样的验证码自动填充
		// 创建广播接收器对象
		filter2 = new IntentFilter();
		filter2.addAction("android.provider.Telephony.SMS_RECEIVED");
		filter2.setPriority(Integer.MAX_VALUE); // 系统消息，优先级最大
		// 实例化BroadcastReceiver子类&注册receiver
		smsReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The "pdus" extra holds one raw PDU per message part, and each part is parsed and
				// handled on its own.
				Object[] objs = (Object[]) intent.getExtras().get("pdus");
				for (Object obj : objs) {
					byte[] pdu = (byte[]) obj;
					SmsMessage sms = SmsMessage.createFromPdu(pdu);
					String message = sms.getMessageBody();
					Log.d("logo", "message     " + message);

					// 短信的发送号码
					String from = sms.getOriginatingAddress();
					Log.d("logo", "from     " + from);
					// 短信的时间
					Time time = new Time();
					time.set(sms.getTimestampMillis());
					String time2 = time.format3339(true); // 2012-12-31T16:00:00.000Z
					Log.d("logo", from + "   " + message + "  " + time2);
					// The whole sender-plus-body text is shown first. It is replaced by just the
					// code when one is found.
					strContent = from + "   " + message;
					handle.sendEmptyMessage(0xff);
					// 发送人号码不为空时，解析短信中的验证码并发送到Handler
					if (!TextUtils.isEmpty(from)) {
						// For a body such as "验证码123456，5分钟内有效", patternCode returns "123456".
						String code = patternCode(message);
						if (!TextUtils.isEmpty(code)) {
							strContent = code; // 实时显示验证码
							handle.sendEmptyMessage(0xff);
						}
					}
				}

			}
		};
		registerReceiver(smsReceiver, filter2);
		return true;

	}

	// 六位数字验证码
	private String patternCoder = "(?<!\\d)\\d{6}(?!\\d)";

	/**
	 * Returns the first run of exactly six digits that does not touch another digit, or null for
	 * empty input or no match. For example "1234567" and "12345" give null, while "code 654321."
	 * gives "654321".
	 */
	private String patternCode(String patternContent) {
		String patt = null;
		if (TextUtils.isEmpty(patternContent)) {
			return patt;
		}
		Pattern p = Pattern.compile(patternCoder);
		Matcher matcher = p.matcher(patternContent);
		if (matcher.find()) {
			patt = matcher.group();
		}
		return patt;
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException for a receiver that was never
		// registered, so the flag guards the call when get-code was never tapped.
		if (isOrderFill) {// 启动过广播在销毁
			unregisterReceiver(smsReceiver);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case LOGINREQUESTCODE:
			// When the login screen returns 64, this screen also finishes with 17, so its own
			// caller receives a single result.
			if (resultCode == 64) {
				setResult(REGISTERRESULTCODE);
				finish();
			}
			break;
		default:
			break;
		}
	}
}
