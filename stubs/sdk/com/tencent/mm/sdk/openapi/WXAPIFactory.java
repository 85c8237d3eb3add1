// Stand-in for the WeChat SDK's WXAPIFactory (sign-in and share through the WeChat app). There
// is no WeChat app or account here: a request is never handed on, nothing is shared, and sendReq
// answers false as the SDK does when WeChat cannot take it.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
