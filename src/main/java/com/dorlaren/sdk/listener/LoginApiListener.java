/*
 * Wraps a caller's login listener: a successful result goes first to the member API's
 * saveLoginInfo, then unchanged to the caller, and failures pass straight through. The member API
 * is fetched once, in the constructor.
 */
package com.dorlaren.sdk.listener;

import android.content.Context;

import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.sdk.api.ISphMemberApi;
import com.dorlaren.sdk.bean.LoginResultBean;
import com.dorlaren.sdk.impl.SphApiFactory;

public class LoginApiListener implements ApiUiListener<LoginResultBean> {

    private   ApiUiListener<LoginResultBean> mListener;
    private   ISphMemberApi mMemberApi;

    public LoginApiListener(Context context, ApiUiListener<LoginResultBean> mListener) {
        this.mListener = mListener;
        mMemberApi = SphApiFactory.getInstance(context).getMemberApi();
    }

    @Override
    public void onSphFailed(ApiException e, String info) {
        mListener.onSphFailed(e, info);
    }

    @Override
    public void onSphApiSuccess(LoginResultBean result){
        // Runs before the caller is notified, so the caller's callback follows the save.
        mMemberApi.saveLoginInfo(result);
        mListener.onSphApiSuccess(result);
    }
}
