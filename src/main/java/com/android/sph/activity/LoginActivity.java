/*
 * Shows a login screen that switches between account-and-password login and phone-plus-SMS-code
 * login. The work is delegated to a LoginContract implementation, which reports back through the
 * IView methods below. onCreate binds the views and starts in normal mode. It logs in at once if
 * the launching intent carries both a userName and a passowrd extra. Each mode switch rebuilds
 * mLoginContract, so clicks, the Enter key and the auto-login go to the contract that matches the
 * visible form. On success, the user id and access key are returned to the caller as the activity
 * result, a chat login is started and the activity finishes.
 */
package com.android.sph.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.utils.ChatManager;
import com.android.sph.utils.WeChatUtils;
import com.easemob.EMCallBack;
import com.dorlaren.activity.SphBaseActivity;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.protocol.LoginContract;
import com.dorlaren.protocol.impl.NormalLoginContractImpl;
import com.dorlaren.protocol.impl.SMSLoginContractImpl;
import com.dorlaren.widget.UIProgress;

/**
 * 登陆界面
 */
public class LoginActivity extends SphBaseActivity implements View.OnClickListener, LoginContract.IView {
    /**
     * Request code checked in onActivityResult; any result arriving under it finishes this
     * activity.
     */
    private final int LOGINREQUESTCODE = 0x50;
    /**
     * Passed on to this activity's caller when the sub-activity under LOGINREQUESTCODE returns
     * 0x0018 or 0x0011.
     */
    private final int LOGINRESULTCODE = 0x40;//登陆成功后返回码

    private Context mContext;
    private EditText mLoginAccountView;//账号
    private EditText mLoginPasswordView;//密码
    private CheckBox mShowPasswordView;
    private Button mSendSmsView;
    private TextView mLoginTypeView;
    private TextView mAccountTextView;
    private TextView mPasswordTextView;

    /**
     * Read and flipped only by switchUiType; it starts at 1 to match the initNormalView call in
     * onCreate.
     */
    private int mUiType = 1;//更新ui界面 1 普通登录 2 短信登录
    private LoginContract mLoginContract;
    private WeChatUtils mWeChatUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mContext = this;

        // Created before bindView, which asks it whether WeChat is installed to show or hide the
        // WeChat entry.
        mWeChatUtils = new WeChatUtils(this);

        bindView();
        // Must run after bindView, because it touches the bound views, and before the auto-login
        // below, because it is what creates mLoginContract.
        initNormalView();

        String userName = getIntent().getStringExtra("userName");
        // Extra key read as spelled here; both extras must be non-empty for auto-login, otherwise
        // the form stays blank.
        String password = getIntent().getStringExtra("passowrd");
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
            mLoginAccountView.setText(userName);
            mLoginPasswordView.setText(password);
            // The fields are filled first because the contract is given this activity as its view,
            // whose getAccount and getPassword read them.
            mLoginContract.login();
        }
    }

    /**
     * Puts the form into phone-plus-code mode: it hides the labels and the show-password box,
     * shows the send-SMS button, swaps the hints and replaces mLoginContract with the SMS
     * implementation.
     */
    private void initSMSView() {
        mAccountTextView.setVisibility(View.GONE);
        mPasswordTextView.setVisibility(View.GONE);
        mShowPasswordView.setVisibility(View.GONE);
        mSendSmsView.setVisibility(View.VISIBLE);
        mLoginPasswordView.setHint(R.string
                .regist_securitycode_hint);// 设置提示信息
        mLoginAccountView.setHint(R.string
                .login_phone_sms_hint);// 设置提示信息
        mLoginTypeView.setText(R.string.login_account);
        mLoginContract = new SMSLoginContractImpl(this, this);
        // Clearing the shared field keeps a typed password from staying in place as an SMS code;
        // initNormalView clears it the other way too. Plain text makes the code visible.
        mLoginPasswordView.setText("");
        mLoginPasswordView.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    /**
     * Mirror of initSMSView for account-and-password mode; the toggle label now offers SMS mode
     * and input is masked as a password.
     */
    private void initNormalView() {
        mAccountTextView.setVisibility(View.VISIBLE);
        mPasswordTextView.setVisibility(View.VISIBLE);
        mShowPasswordView.setVisibility(View.VISIBLE);
        mSendSmsView.setVisibility(View.GONE);
        mLoginPasswordView.setHint(R.string
                .login_key_hint);// 设置提示信息
        mLoginAccountView.setHint(R.string
                .login_phone_hint);// 设置提示信息
        mLoginTypeView.setText(R.string.login_sms_code);
        mLoginContract = new NormalLoginContractImpl(this, this);
        mLoginPasswordView.setText("");
        mLoginPasswordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    private void bindView() {
        mLoginAccountView = (EditText) findViewById(R.id.login_phone_et);
        mLoginPasswordView = (EditText) findViewById(R.id.login_key_et);
        mShowPasswordView = (CheckBox) findViewById(R.id.pw_hideOrShow);
        mSendSmsView = (Button) findViewById(R.id.btn_login_send_sms);
        mLoginTypeView = (TextView) findViewById(R.id.tv_login_sms);
        mAccountTextView = (TextView) findViewById(R.id.tv_login_account_text);
        mPasswordTextView = (TextView) findViewById(R.id.tv_login_password_text);
        View mWeChatLoginView = findViewById(R.id.tv_login_wechat);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.regist_login).setOnClickListener(this);
        findViewById(R.id.login_login_btn).setOnClickListener(this);
        findViewById(R.id.tv_forgot_pw).setOnClickListener(this);
        mWeChatLoginView.setOnClickListener(this);
        mLoginTypeView.setOnClickListener(this);
        mSendSmsView.setOnClickListener(this);
        mShowPasswordView.setOnClickListener(this);
        // The WeChat entry is visible only when WeChatUtils reports the app installed, so
        // weChatLogin can be reached only then.
        mWeChatLoginView.setVisibility(mWeChatUtils.isInstalled() ? View.VISIBLE : View.GONE);
        findViewById(R.id.content).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch-down on the content area hides the soft keyboard; returning false lets
                // the touch still reach other handlers.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only LOGINREQUESTCODE is handled. Results 0x0018 and 0x0011 both forward
        // LOGINRESULTCODE; any other result code leaves the result unset, and the activity
        // finishes either way.
        switch (requestCode) {
            case LOGINREQUESTCODE:
                if (resultCode == 0x0018) {
                    setResult(LOGINRESULTCODE);
                } else if (resultCode == 0x0011) {
                    setResult(LOGINRESULTCODE);
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.regist_login:
                SphActivityManager.jumpToReg(mContext);
                finish();
                break;
            case R.id.pw_hideOrShow:
                // Checked shows the password using the visible-password variation; unchecked
                // restores the masked type used by initNormalView.
                int inputType = mShowPasswordView.isChecked() ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                mLoginPasswordView.setInputType(inputType);
                String pwdText = getPassword();
                // The cursor goes to the trimmed text's length; with no surrounding spaces that is
                // the end, e.g. "abc" gives 3.
                mLoginPasswordView.setSelection(pwdText.length());
                break;
            case R.id.btn_login_send_sms:
                mLoginContract.sendSMS();
                break;
            case R.id.tv_login_sms:// 短信登录
                // One view toggles both ways; its label is rewritten by initSMSView and
                // initNormalView to name the other mode.
                switchUiType();
                break;
            case R.id.tv_forgot_pw://忘记密码
                mLoginContract.forgetPassword();
                break;
            case R.id.login_login_btn://登陆
                mLoginContract.login();
                break;
            case R.id.tv_login_wechat:
                weChatLogin();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Enter submits the current form, and the event is still passed to the superclass, so
        // default key handling also runs.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            mLoginContract.login();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void switchUiType() {
        if (mUiType == 1) {
            initSMSView();
            mUiType = 2;
        } else {
            initNormalView();
            mUiType = 1;
        }
    }

    /**
     * Starts the WeChat login through WeChatUtils and closes this screen right after the call
     * returns.
     */
    private void weChatLogin() {
        mWeChatUtils.login();
        finish();
    }

    @Override
    public String getAccount() {
        // Trimmed, so surrounding spaces never reach the contract; an empty field yields an empty
        // string.
        return mLoginAccountView.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return mLoginPasswordView.getText().toString().trim();
    }

    @Override
    public void onLoginError(String msg) {
        // Dismisses the loading indicator raised by onLoginProgress and shows the error message.
        UIProgress.dismissLoading(msg);
    }

    @Override
    public void onLoginSuccess(String userId, String accessKey) {
        UIProgress.dismissLoading("登录成功");
        Intent i = new Intent();
        i.putExtra("userid", userId);
        i.putExtra("accessKey", accessKey);
        // RESULT_CODE_LOGIN_BACK carries the user id and access key back to the caller. It is set
        // before finish so the caller receives it.
        setResult(SphActivityManager.RESULT_CODE_LOGIN_BACK, i);
        // The chat login's callbacks are empty, so its outcome does not change this screen, which
        // finishes next.
        ChatManager.login(getContext(), new EMCallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
        finish();
    }

    @Override
    public void onSendSmsStart() {
        // Stays disabled until onSendSmsEnd, so another code cannot be requested while one is
        // being sent or counted down.
        mSendSmsView.setEnabled(false);
        UIProgress.showLoading(mContext, "正在发送验证码");
    }

    @Override
    public void onSendSmsProgress(int time) {
        // The remaining time is shown in seconds, e.g. 45 becomes "45秒".
        mSendSmsView.setText(time + "秒");
    }

    @Override
    public void onSendSmsEnd() {
        mSendSmsView.setEnabled(true);
        mSendSmsView.setText(R.string.regist_getcode_again);
    }

    @Override
    public void onSendSmsSuccess() {
        UIProgress.dismissLoading("短信发送成功，请注意查收。");
    }

    @Override
    public void onLoginProgress() {
        UIProgress.showLoading(mContext, "请稍候...");
    }
}
