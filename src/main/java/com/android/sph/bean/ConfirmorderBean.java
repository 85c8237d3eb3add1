/*
 * Holds the confirm-receipt response: success and message strings plus a ConfirmorderData payload,
 * each with a plain getter and setter and no checks.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 确认收货的返回
 */
public class ConfirmorderBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String success;
	private String message;
	private ConfirmorderData data;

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

	public ConfirmorderData getData() {
		return data;
	}

	public void setData(ConfirmorderData data) {
		this.data = data;
	}
}
