/*
 * Holds the response to adding or removing a brand favourite: a success flag and a message, both
 * kept as strings, and an AddDelBrandData payload, each with a plain getter and setter.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 品牌收藏/取消收藏的返回
 */
public class AddDelBrandBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String success;
	private String message;
	private AddDelBrandData data;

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

	public AddDelBrandData getData() {
		return data;
	}

	public void setData(AddDelBrandData data) {
		this.data = data;
	}
}
