/*
 * Response wrapper for a tracking-number query; it reports status through errCode rather than
 * success and carries an ArrayList of IckdData records directly.
 */
package com.android.sph.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 快递单号查询的返回
 */
public class IckdBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * A string, so callers compare its text to decide success.
	 */
	private String errCode;
	private String message;
	private ArrayList<IckdData> data;

	public String getErrCode() {
		return errCode;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public ArrayList<IckdData> getData() {
		return data;
	}

	public void setData(ArrayList<IckdData> data) {
		this.data = data;
	}
}
