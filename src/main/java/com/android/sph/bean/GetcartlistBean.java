/*
 * Response wrapper for the shopping cart: success and message strings plus a GetcartlistData
 * payload, stored as given.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 购物车列表的返回
 */
public class GetcartlistBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String success;
	private String message;
	/**
	 * Null until setData is called; check it before reading the cart.
	 */
	private GetcartlistData data;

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

	public GetcartlistData getData() {
		return data;
	}

	public void setData(GetcartlistData data) {
		this.data = data;
	}
}
