/*
 * Response of the password reset call: success and message as strings, plus a PwResetData payload.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 重置密码的返回
 */
public class PwResetBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Kept as a string rather than a boolean; test it with "true".equals(...).
	 */
	private String success;
	private String message;
	private PwResetData data;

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

	public PwResetData getData() {
		return data;
	}

	public void setData(PwResetData data) {
		this.data = data;
	}
}
