package com.dorlaren.sdk.api;

import com.galvaren.core.sdk.ApiUiListener;
import com.dorlaren.sdk.bean.LoginResultBean;

/**
 * Description:注册登录相关API
 */

public interface ISphPassportApi {
    /**
     * 用户名密码登录
     *
     * @param username      用户名
     * @param password      密码
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void login(String username, String password, ApiUiListener<LoginResultBean> onApiListener);

    /**
     * 验证码登录
     *
     * @param username      用户名
     * @param code          短信验证码
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void smsLogin(String username, String code, ApiUiListener<LoginResultBean> onApiListener);

    /**
     * 微信登录
     *
     * @param openid        微信openid
     * @param accessToken   微信accessToken
     * @param unionid       微信unionid
     * @param nickname      微信昵称
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void weChatLogin(String openid,String accessToken,String unionid,String nickname, ApiUiListener<LoginResultBean> onApiListener);
}
