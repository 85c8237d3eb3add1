/*
 * Switches login to SMS verification codes and reuses the parent's saveLoginData and view
 * handling. sendSMS checks the phone number and asks the SMS API to send a code. On success, a
 * 60-second countdown runs on a Timer and is passed to the view through a Handler on the thread
 * that created this object. login overrides the validation messages and calls the passport API's
 * smsLogin, treating the view's password field as the code.
 */
package com.dorlaren.protocol.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.android.sph.utils.CheckUtil;
import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.protocol.LoginContract;
import com.dorlaren.sdk.ISecurityApi;
import com.dorlaren.sdk.bean.LoginResultBean;

import java.util.Timer;
import java.util.TimerTask;

public class SMSLoginContractImpl extends NormalLoginContractImpl {

    private Timer mTimer = new Timer();
    /**
     * Timer ticks run on the Timer's own thread, so view updates go through this Handler. A what
     * of 0 ends the countdown and clears mIsCountDown; any other message carries the seconds left
     * in arg1.
     */
    private Handler mTimerHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                mView.onSendSmsEnd();
                mIsCountDown = false;
            } else {
                mView.onSendSmsProgress(msg.arg1);
            }
            return false;
        }
    });
    private int mTimeout = 60;
    /**
     * True from startCountDown until the end message is handled. While it is set, further
     * countdown requests are only logged.
     */
    private boolean mIsCountDown;
    private ISecurityApi mSecurityApi;

    public SMSLoginContractImpl(Context context, LoginContract.IView iView) {
        super(context, iView);
        mSecurityApi = getSphApiFactory().getSecurityApi();
    }

    private void startCountDown() {
        if (mIsCountDown) {
            Log.w("Login", "已经发送验证码，请等待...");
            return;
        }
        mIsCountDown = true;
        mView.onSendSmsStart();
        // Ticks start after one second and repeat every second. Example with mTimeout 60: the
        // ticks report 60, 59, down to 1, and the 61st tick sees sec 0, cancels the task and sends
        // the end message.
        mTimer.schedule(new TimerTask() {
            private int mCurrentTime = 0;

            @Override
            public void run() {
                int sec = mTimeout - mCurrentTime;
                if (sec <= 0) {
                    mCurrentTime = 0;
                    cancel();
                    Message.obtain(mTimerHandler, 0).sendToTarget();
                } else {
                    mCurrentTime++;
                    Message.obtain(mTimerHandler, 1, sec, sec).sendToTarget();
                }
            }
        }, 1000, 1000);
    }

    @Override
    public void sendSMS() {
        mView.onLoginProgress();
        if (!CheckUtil.checkPhone(mView.getAccount())) {
            mView.onLoginError("请输入正确的手机号码");
        } else {
            getApiFactory().getSMSApi().sendSMSLoginMessage(mView.getAccount(), new ApiUiListener<Void>() {
                @Override
                public void onSphFailed(ApiException e, String msg) {
                    // A failed send also calls onSendSmsEnd, even though no countdown was started.
                    mView.onLoginError("发送验证码失败！" + msg);
                    mView.onSendSmsEnd();
                }

                @Override
                public void onSphApiSuccess(Void aVoid) {
                    startCountDown();
                    mView.onSendSmsSuccess();
                }
            });
        }
    }

    /**
     * Uses the same order of checks as the parent, with messages that ask for a phone number and a
     * verification code instead.
     */
    @Override
    protected boolean checkLoginValue() {
        boolean result = true;
        if (TextUtils.isEmpty(mView.getAccount())) {
            mView.onLoginError("请输入手机号码");
            result = false;
        } else if (TextUtils.isEmpty(mView.getPassword())) {
            mView.onLoginError("请输入验证码");
            result = false;
        } else if (!CheckUtil.checkPhone(mView.getAccount())) {
            mView.onLoginError("请输入正确的手机号码");
            result = false;
        }
        return result;
    }

    @Override
    public void login() {
        mView.onLoginProgress();
        if (checkLoginValue()) {
            getApiFactory().getPassportApi().smsLogin(mView.getAccount(), mView.getPassword(), new ApiUiListener<LoginResultBean>() {
                @Override
                public void onSphFailed(ApiException e, String msg) {
                    mView.onLoginError(msg);
                }

                @Override
                public void onSphApiSuccess(LoginResultBean data) {
                    saveLoginData(data);
                    mView.onLoginSuccess(data.getUserid(), data.getAccess_keys());
                }
            });
        }
    }
}
