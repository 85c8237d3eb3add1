/*
 * Holds the account balance response: success and message as strings and a GetAccountData payload,
 * with plain accessors and no validation.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 账户余额的返回
 */
public class GetAccountBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String success;
	private String message;
	private GetAccountData data;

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

	public GetAccountData getData() {
		return data;
	}

	public void setData(GetAccountData data) {
		this.data = data;
	}
}
