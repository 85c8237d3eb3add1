/*
 * Response wrapper for cancelling an order: success and message strings plus an
 * OrderCancelOrderData payload, stored without any checks.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 取消订单的返回
 */
public class OrderCancelOrderBean implements Serializable {

	/**
	 * Fixed at 1, so serialized copies stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	private String success;
	private String message;
	private OrderCancelOrderData data;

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

	public OrderCancelOrderData getData() {
		return data;
	}

	public void setData(OrderCancelOrderData data) {
		this.data = data;
	}
}
