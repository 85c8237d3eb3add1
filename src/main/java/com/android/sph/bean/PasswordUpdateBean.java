/*
 * Response of the password change call: success and message as strings, plus a payload of type
 * PasswordUpdateData.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 修改密码的返回
 */
public class PasswordUpdateBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Kept as a string rather than a boolean; callers compare it with "true", as GetOss does for
	 * its own responses.
	 */
	private String success;
	private String message;
	private PasswordUpdateData data;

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

	public PasswordUpdateData getData() {
		return data;
	}

	public void setData(PasswordUpdateData data) {
		this.data = data;
	}
}
