/*
 * Response of the registration call: success and message as strings, plus a SubmitData payload.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 注册的返回
 */
public class SubmitBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Kept as a string rather than a boolean; test it with "true".equals(...).
	 */
	private String success;
	private String message;
	private SubmitData data;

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

	public SubmitData getData() {
		return data;
	}

	public void setData(SubmitData data) {
		this.data = data;
	}
}
