// Stand-in for the Weibo SDK's Oauth2AccessToken: the token a Weibo sign-in gives, read from the
// bundle of its answer.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {

    private String mToken;

    /**
     * Only access_token is read; the SDK's token also keeps uid and expiry.
     */
    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        Oauth2AccessToken token = new Oauth2AccessToken();
        if (bundle != null) {
            token.mToken = bundle.getString("access_token");
        }
        return token;
    }

    public String getToken() {
        return mToken;
    }
}
