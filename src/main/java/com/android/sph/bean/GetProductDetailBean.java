/*
 * Response wrapper for product details; the payload GetProductDetailData extends the detail bean
 * with image, spec value and SKU lists.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 商品详情的返回
 */
public class GetProductDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String success;
	private String message;
	/**
	 * Null until setData is called; every detail field is reached through it.
	 */
	private GetProductDetailData data;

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

	public GetProductDetailData getData() {
		return data;
	}

	public void setData(GetProductDetailData data) {
		this.data = data;
	}
}
