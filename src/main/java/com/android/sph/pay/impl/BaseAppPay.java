/*
 * Gates a payment on the channel app being installed and on the payment data passing validation,
 * and reports either failure to the listener.
 */
package com.android.sph.pay.impl;

import android.app.Activity;

import com.android.sph.pay.AppPayErrorCode;
import com.android.sph.pay.AppPayInfo;
import com.android.sph.pay.IAppPay;
import com.android.sph.pay.IAppPayListener;

/**
 * 支付基类
 */
public abstract class BaseAppPay implements IAppPay {
    // Android 上下文
    protected Activity mContext;

    /**
     * 构造函数
     */
    public BaseAppPay(Activity context) {
        mContext = context;
    }

    @Override
    public boolean pay(AppPayInfo payInfo, IAppPayListener listener) {
        // Stays false when the app is missing or validation throws, and the listener is told why.
        // A plain false from validateData is returned with no listener call.
        boolean success = false;
        if (!isInstallApp()) {
            listener.onAppPayFailed(this, AppPayErrorCode.ERROR_APP_NOT_INSTALL, "请安装" + getAppName() + "后再支付。");
        } else {
            try {
                success = payInfo.validateData();
            } catch (IllegalArgumentException exception) {
                listener.onAppPayFailed(this, AppPayErrorCode.ERROR_PAY_ARGUMENT_NULL, exception.getMessage());
            }
        }
        return success;
    }
}
