/*
 * Response wrapper for the product list: success and message strings plus a GetProductListData
 * whose pageInfo list carries the items.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 商品列表的返回
 */
public class GetProductListBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String success;
	private String message;
	/**
	 * Stays null until setData runs, so check it before reading pageInfo.
	 */
	private GetProductListData data;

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

	public GetProductListData getData() {
		return data;
	}

	public void setData(GetProductListData data) {
		this.data = data;
	}
}
