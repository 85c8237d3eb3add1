// Stand-in for the WeChat SDK's WXAPIFactory (sign-in, share and pay through the WeChat app).
// There is no WeChat app or account here; it counts as installed when the package com.tencent.mm
// is on the device. A share is never handed on: sendReq answers false, as the SDK does when
// WeChat cannot take it. A sign-in (SendAuth.Req) is answered at once, as a WeChat that confirms
// it would: the app's <package>.wxapi.WXEntryActivity is opened with a new one-time code and the
// request's state, and handleIntent there hands them on as a SendAuth.Resp (errCode 0). A WeChat
// Pay request (PayReq) is answered as WeChat answers a payment the user backs out of: errCode -2
// (cancelled), sent to the app's callback activity <package>.wxapi.WXPayEntryActivity, so an
// order stays unpaid. Only a test's own call to setPayErrCode (0 paid, -1 failed) changes that
// answer. Nothing leaves the machine.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.UUID;

public class WXAPIFactory {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String EXTRA_COMMAND = "wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "wxapi_baseresp_errcode";
    private static final String EXTRA_ERR_STR = "wxapi_baseresp_errstr";
    private static final String EXTRA_TRANSACTION = "wxapi_baseresp_transaction";
    private static final String EXTRA_PREPAY_ID = "wxapi_payresp_prepayid";
    private static final String EXTRA_EXT_DATA = "wxapi_payresp_extdata";
    private static final String EXTRA_AUTH_CODE = "_wxapi_sendauth_resp_token";
    private static final String EXTRA_AUTH_STATE = "_wxapi_sendauth_resp_state";

    private static volatile int sPayErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;

    /** For tests only: the errCode every later WeChat Pay request is answered with. */
    public static void setPayErrCode(int errCode) {
        sPayErrCode = errCode;
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    return context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0) != null;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!isWXAppInstalled()) {
                    return false;
                }
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (req instanceof SendAuth.Req) {
                    intent.setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
                    intent.putExtra(EXTRA_AUTH_CODE, UUID.randomUUID().toString().replace("-", ""));
                    intent.putExtra(EXTRA_AUTH_STATE, ((SendAuth.Req) req).state);
                } else if (req instanceof PayReq) {
                    PayReq payReq = (PayReq) req;
                    int errCode = sPayErrCode;
                    intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
                    intent.putExtra(EXTRA_COMMAND, ConstantsAPI.COMMAND_PAY_BY_WX);
                    intent.putExtra(EXTRA_ERR_CODE, errCode);
                    intent.putExtra(EXTRA_ERR_STR, errCode == BaseResp.ErrCode.ERR_OK ? "" : "支付未完成");
                    intent.putExtra(EXTRA_TRANSACTION, payReq.transaction);
                    intent.putExtra(EXTRA_PREPAY_ID, payReq.prepayId);
                    intent.putExtra(EXTRA_EXT_DATA, payReq.extData);
                } else {
                    return false;
                }
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || handler == null) {
                    return false;
                }
                if (intent.hasExtra(EXTRA_AUTH_CODE)) {
                    SendAuth.Resp resp = new SendAuth.Resp();
                    resp.errCode = BaseResp.ErrCode.ERR_OK;
                    resp.code = intent.getStringExtra(EXTRA_AUTH_CODE);
                    resp.state = intent.getStringExtra(EXTRA_AUTH_STATE);
                    handler.onResp(resp);
                    return true;
                }
                // Any other answer gives false here; the SDK hands a share's answer on as
                // SendMessageToWX.Resp.
                if (intent.getIntExtra(EXTRA_COMMAND, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
                resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
                resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
                resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
                resp.extData = intent.getStringExtra(EXTRA_EXT_DATA);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
