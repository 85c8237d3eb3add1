/*
 * Response of the profile update call: success and message as strings, plus a ProfileUpdateData
 * payload.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 修改个人资料的返回
 */
public class ProfileUpdateBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Kept as a string, not a boolean; compare it with "true" rather than parsing it.
	 */
	private String success;
	private String message;
	private ProfileUpdateData data;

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

	public ProfileUpdateData getData() {
		return data;
	}

	public void setData(ProfileUpdateData data) {
		this.data = data;
	}
}
