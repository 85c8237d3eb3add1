// Stand-in for the WeChat SDK's WXAPIFactory (sign-in, share and pay through the WeChat app).
// There is no WeChat app or account here. Sign-in and share requests are never handed on, and
// sendReq answers false for them as the SDK does when WeChat cannot take them. A WeChat Pay
// request (PayReq), when the WeChat package com.tencent.mm is on the device, is answered as WeChat
// answers a payment the user backs out of: errCode -2 (cancelled), sent to the app's callback
// activity <package>.wxapi.WXPayEntryActivity, so an order stays unpaid. Only a test's own call to
// setPayErrCode (0 paid, -1 failed) changes that answer. Nothing leaves the machine.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String EXTRA_COMMAND = "wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "wxapi_baseresp_errcode";
    private static final String EXTRA_ERR_STR = "wxapi_baseresp_errstr";
    private static final String EXTRA_TRANSACTION = "wxapi_baseresp_transaction";
    private static final String EXTRA_PREPAY_ID = "wxapi_payresp_prepayid";
    private static final String EXTRA_EXT_DATA = "wxapi_payresp_extdata";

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
                if (!(req instanceof PayReq) || !isWXAppInstalled()) {
                    return false;
                }
                PayReq payReq = (PayReq) req;
                int errCode = sPayErrCode;
                Intent intent = new Intent();
                intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(EXTRA_COMMAND, ConstantsAPI.COMMAND_PAY_BY_WX);
                intent.putExtra(EXTRA_ERR_CODE, errCode);
                intent.putExtra(EXTRA_ERR_STR, errCode == BaseResp.ErrCode.ERR_OK ? "" : "支付未完成");
                intent.putExtra(EXTRA_TRANSACTION, payReq.transaction);
                intent.putExtra(EXTRA_PREPAY_ID, payReq.prepayId);
                intent.putExtra(EXTRA_EXT_DATA, payReq.extData);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || handler == null
                        || intent.getIntExtra(EXTRA_COMMAND, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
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
