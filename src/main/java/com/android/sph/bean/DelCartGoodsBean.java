/*
 * Holds the response to removing cart goods: success and message as strings and a DelCartGoodsData
 * payload, with plain accessors.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 删除购物车商品的返回
 */
public class DelCartGoodsBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String success;
	private String message;
	private DelCartGoodsData data;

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

	public DelCartGoodsData getData() {
		return data;
	}

	public void setData(DelCartGoodsData data) {
		this.data = data;
	}
}
