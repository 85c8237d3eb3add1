/*
 * Holds the add-to-cart response: success and message strings plus an AddShopData payload, each
 * read and written through plain accessors with no checks.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 加入购物车的返回
 */
public class AddShopBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String success;
	private String message;
	private AddShopData data;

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

	public AddShopData getData() {
		return data;
	}

	public void setData(AddShopData data) {
		this.data = data;
	}
}
