// Stand-in for the WeChat SDK's IWXAPI: the app's link to the WeChat app.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    /** Returns whether the request was handed to WeChat. */
    boolean sendReq(BaseReq req);

    boolean isWXAppInstalled();

    /**
     * Reads WeChat's answer from the intent that opened the app's callback screen and hands it to
     * the handler; false when the intent carries none.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
