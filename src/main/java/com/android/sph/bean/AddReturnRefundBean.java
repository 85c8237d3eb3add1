/*
 * Holds the response to an after-sale request: success and message as strings and an
 * AddReturnRefundData payload, with plain accessors.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 申请售后的返回
 */
public class AddReturnRefundBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps Java serialization from rejecting stored instances after a
	 * recompile.
	 */
	private static final long serialVersionUID = 1L;
	private String success;
	private String message;
	private AddReturnRefundData data;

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

	public AddReturnRefundData getData() {
		return data;
	}

	public void setData(AddReturnRefundData data) {
		this.data = data;
	}
}
