/*
 * Holds the response to checking an email verification code: success and message as strings and a
 * CheckEmailAuthCodeData payload, with plain accessors.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 邮箱验证码校验的返回
 */
public class CheckEmailAuthCodeBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String success;
	private String message;
	private CheckEmailAuthCodeData data;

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

	public CheckEmailAuthCodeData getData() {
		return data;
	}

	public void setData(CheckEmailAuthCodeData data) {
		this.data = data;
	}
}
