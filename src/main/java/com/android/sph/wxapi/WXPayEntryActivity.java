/*
 * Receives the result of a WeChat Pay request. When the handled response is a pay response, its
 * errCode is passed to AliPayResultActivity under "code". The screen closes after any response, or
 * at once if the intent is not handled.
 */
package com.android.sph.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.sph.activity.AliPayResultActivity;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调（微信SDK 要求的类名），结果交给 AliPayResultActivity 按 errCode 显示：0 成功，-1 失败，-2 取消
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object is created with a null app id and is used only to parse incoming intents.
        mApi = WXAPIFactory.createWXAPI(this, null);
        // An unhandled intent means no callback will come, so the screen closes immediately.
        if (!mApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!mApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses open the result screen; responses of other types just close this
        // activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent(this, AliPayResultActivity.class);
            intent.putExtra("code", resp.errCode);
            startActivity(intent);
        }
        finish();
    }
}
