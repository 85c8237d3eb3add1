/*
 * Holds the balance detail response: success and message strings plus a GetAccountDetailData
 * payload, each with a plain getter and setter.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 余额明细的返回
 */
public class GetAccountDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String success;
	private String message;
	private GetAccountDetailData data;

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

	public GetAccountDetailData getData() {
		return data;
	}

	public void setData(GetAccountDetailData data) {
		this.data = data;
	}
}
