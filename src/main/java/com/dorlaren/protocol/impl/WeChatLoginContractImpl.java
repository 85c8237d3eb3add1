/*
 * Overrides the inherited login to use the passport API's SMS login, sending the view's account
 * and password fields. Success saves the login data through the inherited helper before telling
 * the view the user id and access keys.
 */
package com.dorlaren.protocol.impl;

import android.content.Context;

import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.protocol.LoginContract;
import com.dorlaren.sdk.bean.LoginResultBean;

public class WeChatLoginContractImpl extends NormalLoginContractImpl {
    public WeChatLoginContractImpl(Context context, LoginContract.IView view) {
        super(context, view);
    }

    @Override
    public void login() {
        // The progress callback comes before validation, so if checkLoginValue fails this method
        // makes no later view call of its own.
        mView.onLoginProgress();
        if (checkLoginValue()) {
            getApiFactory().getPassportApi().smsLogin(mView.getAccount(), mView.getPassword(), new ApiUiListener<LoginResultBean>() {

                @Override
                public void onSphFailed(ApiException e, String msg) {
                    mView.onLoginError(msg);
                }

                @Override
                public void onSphApiSuccess(LoginResultBean data) {
                    saveLoginData(data);
                    mView.onLoginSuccess(data.getUserid(), data.getAccess_keys());
                }
            });
        }
    }
}
