/*
 * Starts a WeChat payment by building a PayReq from AppWeChatPayInfo and sending it through the
 * IWXAPI created in the constructor. This class reports only the hand-off: onAppPaying before
 * sending, and onAppPayFailed if sendReq returns false. The final outcome arrives outside this
 * class.
 */
package com.android.sph.pay.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.android.sph.pay.AppPayErrorCode;
import com.android.sph.pay.AppPayInfo;
import com.android.sph.pay.AppWeChatPayInfo;
import com.android.sph.pay.IAppPayListener;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付：支付结果由微信回调 com.android.sph.wxapi.WXPayEntryActivity
 */
public class AppWeChatPay extends BaseAppPay {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private final IWXAPI mApi;

    public AppWeChatPay(Activity context) {
        super(context);
        // The API is created with a null app id; registration happens in pay, using the id carried
        // by each order.
        mApi = WXAPIFactory.createWXAPI(context, null);
    }

    @Override
    public boolean pay(AppPayInfo payInfo, IAppPayListener listener) {
        if (!super.pay(payInfo, listener)) {
            return false;
        }
        AppWeChatPayInfo info = (AppWeChatPayInfo) payInfo;
        // Registration must come before sendReq so the request goes out under the order's app id.
        mApi.registerApp(info.getAppId());

        PayReq req = new PayReq();
        req.appId = info.getAppId();
        req.partnerId = info.getPartnerId();
        req.prepayId = info.getPrepayId();
        req.nonceStr = info.getNonceStr();
        req.timeStamp = info.getTimeStamp();
        // The app-payment request expects this fixed package value.
        req.packageValue = "Sign=WXPay";
        req.sign = info.getSign();

        listener.onAppPaying(payInfo);
        // onAppPaying has already fired, so a send failure is followed by onAppPayFailed and the
        // method returns false.
        if (!mApi.sendReq(req)) {
            listener.onAppPayFailed(this, AppPayErrorCode.ERROR_PAY_FAILED, "无法打开微信支付，请稍后再试！");
            return false;
        }
        return true;
    }

    @Override
    public boolean isInstallApp() {
        return mApi.isWXAppInstalled();
    }

    @Override
    public String getAppName() {
        return "微信";
    }

    @Override
    public void downloadApp() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + WECHAT_PACKAGE));
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            mContext.startActivity(intent);
        }
    }
}
