/*
 * Response of the favorite check: success and message as strings, plus a Product_isfavoriteData
 * payload that holds the flag.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 商品是否已收藏的返回
 */
public class Product_isfavoriteBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Kept as a string, not a boolean, so test it with "true".equals(...) and not by parsing.
	 */
	private String success;
	private String message;
	private Product_isfavoriteData data;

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

	public Product_isfavoriteData getData() {
		return data;
	}

	public void setData(Product_isfavoriteData data) {
		this.data = data;
	}
}
