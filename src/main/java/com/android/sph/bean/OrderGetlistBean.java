/*
 * Response wrapper for the order list: success and message strings plus an OrderGetlistData
 * payload, stored and returned as given.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 订单列表的返回
 */
public class OrderGetlistBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String success;
	private String message;
	/**
	 * Null until setData runs; check it before reading orders.
	 */
	private OrderGetlistData data;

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

	public OrderGetlistData getData() {
		return data;
	}

	public void setData(OrderGetlistData data) {
		this.data = data;
	}
}
