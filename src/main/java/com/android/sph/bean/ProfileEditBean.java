/*
 * Response of the profile call: success and message as strings, plus the profile itself as
 * ProfileEditData.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 个人资料的返回
 */
public class ProfileEditBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Kept as a string rather than a boolean; compare it with "true" the same way GetOss checks
	 * its responses.
	 */
	private String success;
	private String message;
	private ProfileEditData data;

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

	public ProfileEditData getData() {
		return data;
	}

	public void setData(ProfileEditData data) {
		this.data = data;
	}
}
