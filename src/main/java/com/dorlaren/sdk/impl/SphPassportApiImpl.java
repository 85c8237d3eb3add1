/*
 * Sends the three login variants: mobile and password, mobile and SMS code, and a bind login that
 * carries extra account ids. Each caller listener is wrapped in a LoginApiListener built with the
 * context. All three therefore share whatever that wrapper does with a login result before the
 * caller receives it.
 */
package com.dorlaren.sdk.impl;

import android.content.Context;

import com.galvaren.core.sdk.ApiParams;
import com.galvaren.core.sdk.ApiUiListener;
import com.dorlaren.sdk.api.ISphPassportApi;
import com.dorlaren.sdk.bean.LoginResultBean;
import com.dorlaren.sdk.listener.LoginApiListener;

/**
 * Passport 相关接口
 */
class SphPassportApiImpl extends SphBaseApiImpl implements ISphPassportApi {

    public SphPassportApiImpl(Context context) {
        super(context);
    }

    @Override
    public void login(String mobile, String password, ApiUiListener<LoginResultBean> l) {
        // Unlike smsLogin, this starts from new ApiParams() rather than newParams().
        ApiParams params = new ApiParams()
                .add("mobile", mobile)
                .add("password", password);
        request("passport/user/login", params, LoginResultBean.class, new LoginApiListener(mContext, l));
    }

    @Override
    public void smsLogin(String mobile, String smsCode, ApiUiListener<LoginResultBean> listener) {
        request("passport/sms/login", newParams().add("mobile", mobile)
                        .add("code", smsCode),
                LoginResultBean.class, new LoginApiListener(mContext, listener));
    }

    @Override
    public void weChatLogin(String unionId, String openId, String mobile, String code, ApiUiListener<LoginResultBean> listener) {
        // This uses requestFullUrl with a getV1ApiUrl path instead of a relative path, and the
        // path keeps its trailing ?. The code is sent as authCode, and both account ids go under
        // their own keys.
        requestFullUrl(getV1ApiUrl("Open/wxAuthBindLogin?"), newParams()
                        .add("mobile", mobile)
                        .add("wx_unionid", unionId)
                        .add("app_open_id", openId)
                        .add("authCode", code),
                LoginResultBean.class, new LoginApiListener(mContext, listener));
    }
}
