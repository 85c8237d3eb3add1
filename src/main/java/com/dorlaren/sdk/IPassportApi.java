package com.dorlaren.sdk;

import com.android.sph.bean.LoginData;

/**
 * Both login methods deliver a LoginData to the given listener.
 */
public interface IPassportApi {
    /**
     * 用户登录
     *
     * @param mobile 手机号
     * @param passwd 密码
     */
    void login(String mobile, String passwd, SphUiListener<LoginData> uiListener);

    /**
     * 使用手机号和短信验证码登录
     *
     * @param phoneNum 手机号
     * @param smsCode  短信验证码
     */
    void authLogin(String phoneNum, String smsCode, SphUiListener<LoginData> uiListener);
}
