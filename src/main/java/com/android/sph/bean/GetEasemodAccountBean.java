/*
 * Response wrapper for the customer-service chat account: success and message come back as plain
 * strings, and the account sits in a nested GetEasemodAccountData.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 客服聊天账号的返回
 */
public class GetEasemodAccountBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Kept as a String, so callers compare its text rather than test a boolean.
	 */
	private String success;
	private String message;
	private GetEasemodAccountData data;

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

	public GetEasemodAccountData getData() {
		return data;
	}

	public void setData(GetEasemodAccountData data) {
		this.data = data;
	}
}
