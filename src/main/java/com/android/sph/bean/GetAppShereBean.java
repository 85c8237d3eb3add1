/*
 * Holds the app share response: success and message as strings and a GetAppShereData payload, with
 * plain getters and setters.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 应用分享信息的返回
 */
public class GetAppShereBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String success;
	private String message;
	private GetAppShereData data;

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

	public GetAppShereData getData() {
		return data;
	}

	public void setData(GetAppShereData data) {
		this.data = data;
	}
}
