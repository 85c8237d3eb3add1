/*
 * Runs an Alipay payment. After the inherited pay accepts the request, this class notifies
 * onAppPaying and calls the blocking PayTask.payV2 on a new thread. It then posts the returned map
 * to the main thread, where onPayResult maps resultStatus to a success or failure callback. As a
 * result, listener callbacks for the result arrive on the main thread. isInstallApp and
 * downloadApp let callers check for the app or open its store page.
 */
package com.android.sph.pay.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.android.sph.pay.AppAliPayInfo;
import com.android.sph.pay.AppPayErrorCode;
import com.android.sph.pay.AppPayInfo;
import com.android.sph.pay.AppPayResult;
import com.android.sph.pay.IAppPayListener;
import com.android.sph.utils.AliPayUtils;

import java.util.Map;

/**
 * 支付宝支付
 */
public class AppAliPay extends BaseAppPay {
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
    // 支付宝返回的状态码：9000 支付成功，6001 用户取消
    private static final String STATUS_SUCCESS = "9000";
    private static final String STATUS_CANCEL = "6001";

    /**
     * Bound to the main looper, so results posted from the worker thread reach the listener on the
     * UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public AppAliPay(Activity context) {
        super(context);
    }

    @Override
    public boolean pay(final AppPayInfo payInfo, final IAppPayListener listener) {
        if (!super.pay(payInfo, listener)) {
            return false;
        }
        // The cast requires the caller to pass an AppAliPayInfo; any other AppPayInfo subclass
        // throws ClassCastException here.
        final String orderInfo = ((AppAliPayInfo) payInfo).getOrderInfo();
        listener.onAppPaying(payInfo);
        // 支付宝的支付接口是同步阻塞的，不能在主线程调用
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(mContext).payV2(orderInfo, true);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPayResult(result, listener);
                    }
                });
            }
        }).start();
        return true;
    }

    private void onPayResult(Map<String, String> result, IAppPayListener listener) {
        String status = result.get("resultStatus");
        // Putting the constant first means a missing resultStatus (null) falls through to the
        // failure branch instead of throwing.
        if (STATUS_SUCCESS.equals(status)) {
            listener.onAppPaySuccess(new AppPayResult(result.get("result")));
        } else if (STATUS_CANCEL.equals(status)) {
            listener.onAppPayFailed(this, AppPayErrorCode.ERROR_PAY_CANCEL, "支付已取消");
        } else {
            listener.onAppPayFailed(this, AppPayErrorCode.ERROR_PAY_FAILED, "支付失败：" + result.get("memo"));
        }
    }

    @Override
    public boolean isInstallApp() {
        return AliPayUtils.isInstalled(mContext);
    }

    @Override
    public String getAppName() {
        return "支付宝";
    }

    @Override
    public void downloadApp() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ALIPAY_PACKAGE));
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            mContext.startActivity(intent);
        }
    }
}
