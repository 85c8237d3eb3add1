/*
 * Response wrapper for login: success and message strings plus a LoginData payload, each stored
 * and returned as given.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 登录的返回
 */
public class LoginBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String success;
	private String message;
	/**
	 * Null until setData runs; check it before reading the login result.
	 */
	private LoginData data;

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

	public LoginData getData() {
		return data;
	}

	public void setData(LoginData data) {
		this.data = data;
	}
}
