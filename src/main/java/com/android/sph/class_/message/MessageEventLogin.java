/*
 * Carries one message string as an event that signals a normal login.
 */
package com.android.sph.class_.message;

/**
 * 登录成功通知（普通登录）
 */
public class MessageEventLogin {
	private String message;

	public MessageEventLogin(String message) {
		this.message = message;
	}
}
