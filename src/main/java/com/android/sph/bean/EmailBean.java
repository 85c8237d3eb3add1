/*
 * Holds the response to sending an email code: success and message strings plus an EmailData
 * payload, each with a plain getter and setter.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 发送邮箱验证码的返回
 */
public class EmailBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String success;
	private String message;
	private EmailData data;

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public EmailData getData() {
		return data;
	}

	public void setData(EmailData data) {
		this.data = data;
	}
}
