package com.dorlaren.sdk;

import com.android.sph.bean.SmsDataBean;

public interface ISecurityApi {
    /**
     * These values are passed as the codeType argument of sendSMS, and each one selects a
     * different SMS flow.
     */
    String TYPE_REG = "Reg";
    String TYPE_RESET_PASSWORD = "Reset";
    String TYPE_AUTH_LOGIN = "Authsmslogin";
    String TYPE_WECHAT_LOGIN = "Authwxlogin";

    /**
     * 发送短信验证码
     *
     * @param mobile   手机号
     * @param codeType 验证码类型 Reg:注册 Reset:重置密码 Authsmslogin:无密码登录-注册登录使用 Authwxlogin:无密码登录-微信登录使用
     */
    void sendSMS(String mobile, String codeType, SphUiListener<SmsDataBean> listener);
}
