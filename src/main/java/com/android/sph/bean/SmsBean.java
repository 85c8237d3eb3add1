/*
 * Response of the SMS code request: success and message as strings, plus an SmsDataBean payload.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 发送短信验证码的返回
 */
public class SmsBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Kept as a string rather than a boolean; test it with "true".equals(...).
	 */
	private String success;
	private String message;
	private SmsDataBean data;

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

	public SmsDataBean getData() {
		return data;
	}

	public void setData(SmsDataBean data) {
		this.data = data;
	}
}
