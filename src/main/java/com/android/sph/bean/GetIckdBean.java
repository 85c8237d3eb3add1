/*
 * Response wrapper for the logistics-query account, with the same success, message and data shape
 * as the other response beans and its payload in GetIckdData.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 物流查询账号的返回
 */
public class GetIckdBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String success;
	private String message;
	private GetIckdData data;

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

	public GetIckdData getData() {
		return data;
	}

	public void setData(GetIckdData data) {
		this.data = data;
	}
}
