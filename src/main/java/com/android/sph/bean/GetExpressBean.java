/*
 * Response wrapper for the courier company lookup; success and message are raw strings, and the
 * result is one GetExpressData, not a list.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 快递公司的返回
 */
public class GetExpressBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String success;
	private String message;
	/**
	 * Stays null until setData is called.
	 */
	private GetExpressData data;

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

	public GetExpressData getData() {
		return data;
	}

	public void setData(GetExpressData data) {
		this.data = data;
	}
}
