// Stand-in for the WeChat SDK's IWXAPI: the app's link to the WeChat app.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * The SDK's IWXAPI also has openWXApp and getWXAppSupportAPI, which this stub leaves out.
 */
public interface IWXAPI {

    boolean registerApp(String appId);

    /** Whether the WeChat app (package com.tencent.mm) is on the device. */
    boolean isWXAppInstalled();

    /** Returns whether the request was handed to WeChat. */
    boolean sendReq(BaseReq req);

    /** Reads an answer WeChat sent to the app's callback activity and hands it to the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
