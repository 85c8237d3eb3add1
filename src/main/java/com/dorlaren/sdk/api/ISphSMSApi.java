package com.dorlaren.sdk.api;

import com.galvaren.core.sdk.ApiUiListener;

/**
 * Sends SMS verification codes. The TYPE_ constants are the string values passed as the type
 * argument of send. Each sendXxxMessage method pairs a phone number with one of these types.
 */
public interface ISphSMSApi {

    /**
     * 注册验证码
     **/
    public static final String TYPE_REG = "1";
    /**
     * 重置密码验证码
     **/
    public static final String TYPE_REST = "2";
    /**
     * 微信初次登录验证码
     **/
    public static final String TYPE_WX_LOGIN = "3";
    /**
     * 短信登录验证码
     **/
    public static final String TYPE_SMS_LOGIN = "4";

    /**
     * 发送短信
     *
     * @param username      手机号
     * @param type          验证码类型
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void send(String username, String type, ApiUiListener<Void> onApiListener);

    /**
     * 发送注册验证码
     *
     * @param username      手机号
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void sendRegMessage(String username, ApiUiListener<Void> onApiListener);

    /**
     * 发送重置密码验证码
     *
     * @param username      手机号
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void sendRestMessage(String username, ApiUiListener<Void> onApiListener);

    /**
     * 发送微信初次登录验证码
     *
     * @param username      手机号
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void sendWeChatLoginMessage(String username, ApiUiListener<Void> onApiListener);

    /**
     * 发送短信登录验证码
     *
     * @param username      手机号
     * @param onApiListener 获取结果监听器{@link ApiUiListener}
     */
    void sendSMSLoginMessage(String username, ApiUiListener<Void> onApiListener);


}
