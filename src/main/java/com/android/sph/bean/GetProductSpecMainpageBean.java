/*
 * Response wrapper for the product spec page: success and message strings and a
 * GetProductSpecMainpageData payload, each stored as given with no validation.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 商品规格的返回
 */
public class GetProductSpecMainpageBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String success;
	private String message;
	/**
	 * Stays null until setData runs; spec details are read through it.
	 */
	private GetProductSpecMainpageData data;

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

	public GetProductSpecMainpageData getData() {
		return data;
	}

	public void setData(GetProductSpecMainpageData data) {
		this.data = data;
	}
}
