/*
 * Response wrapper for the points history: success and message strings and a GetPointsDetailData
 * whose list holds the entries.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 视豆明细的返回
 */
public class GetPointsDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String success;
	private String message;
	/**
	 * Holds the list wrapper, not the list itself, so entries sit one level deeper at
	 * getData().getList().
	 */
	private GetPointsDetailData data;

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

	public GetPointsDetailData getData() {
		return data;
	}

	public void setData(GetPointsDetailData data) {
		this.data = data;
	}
}
