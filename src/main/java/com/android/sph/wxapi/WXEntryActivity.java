/*
 * Receives the result of a WeChat authorization. It routes each incoming intent through
 * WeChatUtils, which calls back onReq or onResp on this activity. Each callback ends by closing
 * the screen. A successful SendAuth response is handed to WeChatUtils.onAuthSuccess; other
 * outcomes only show a toast.
 */
package com.android.sph.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.sph.utils.WeChatUtils;
import com.dorlaren.widget.UIProgress;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调界面：微信授权（登录、绑定微信）的结果由微信打开本界面送回，交给 WeChatUtils 处理后关闭。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private WeChatUtils mWeChatUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWeChatUtils = new WeChatUtils(this);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent returns the latest one, and then handles it
        // like the launch intent.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // An intent that WeChatUtils does not handle closes the screen at once, because no
        // callback will arrive to close it.
        if (!mWeChatUtils.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Closes any loading indicator left open while the user was in WeChat, whatever the
        // outcome.
        UIProgress.dismissLoading();
        // Success needs both ERR_OK and a SendAuth response. An ERR_OK response of another type
        // falls through to the failure toast.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
            mWeChatUtils.onAuthSuccess((SendAuth.Resp) resp);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            UIProgress.showToast(this, "已取消微信授权");
        } else {
            UIProgress.showToast(this, "微信授权失败");
        }
        finish();
    }
}
