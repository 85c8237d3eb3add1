// Stand-in for Qupai's AuthService, the licence check of the recorder SDK against Qupai's
// server. No server can be had here and no key is made: startAuth answers onAuthError on the
// main thread.
package com.duanqu.qupai.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AuthService {

    private static final AuthService INSTANCE = new AuthService();

    private QupaiAuthListener mListener;

    public static AuthService getInstance() {
        return INSTANCE;
    }

    public void setQupaiAuthListener(QupaiAuthListener listener) {
        mListener = listener;
    }

    public void startAuth(Context context, String appKey, String appSecret, String space) {
        final QupaiAuthListener listener = mListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAuthError(-1, "趣拍鉴权服务不可用");
            }
        });
    }
}
