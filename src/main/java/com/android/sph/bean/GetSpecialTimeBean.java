/*
 * Response wrapper for a special event's start and end times: success and message strings plus a
 * GetSpecialTimeData payload.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 专场起止时间的返回
 */
public class GetSpecialTimeBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String success;
	private String message;
	/**
	 * Null until setData runs, so read both times only after checking it.
	 */
	private GetSpecialTimeData data;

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

	public GetSpecialTimeData getData() {
		return data;
	}

	public void setData(GetSpecialTimeData data) {
		this.data = data;
	}
}
