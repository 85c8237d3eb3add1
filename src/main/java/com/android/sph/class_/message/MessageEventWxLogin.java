/*
 * Carries one message string as an event that signals a WeChat login or registration.
 */
package com.android.sph.class_.message;

/**
 * 微信登录或注册成功通知
 */
public class MessageEventWxLogin {
	private String message;

	public MessageEventWxLogin(String message) {
		this.message = message;
	}
}
