/*
 * Holds the response to a text review: success and message as strings and an AddTextEvaluateData
 * payload, with plain getters and setters that do no validation.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 文字评价的返回
 */
public class AddTextEvaluateBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String success;
	private String message;
	private AddTextEvaluateData data;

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

	public AddTextEvaluateData getData() {
		return data;
	}

	public void setData(AddTextEvaluateData data) {
		this.data = data;
	}
}
