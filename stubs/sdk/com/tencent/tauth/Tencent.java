// Stand-in for QQ Connect's Tencent (sign-in and share through QQ). There is no QQ app or account
// here: nothing is shared, and each share answers through the given listener with onError.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * Does nothing here; the SDK's frees its resources.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        refuse(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        refuse(listener);
    }

    public void releaseResource() {
    }

    private void refuse(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-1, "QQ不可用，未分享", null));
        }
    }
}
