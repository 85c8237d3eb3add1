/*
 * One after-sale reason choice, pairing a reason_id with its display text reason_info, both
 * strings.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 一条售后原因
 */
public class GetReturnresonDataResult implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Kept as a string, so compare it with equals, not ==.
	 */
	private String reason_id;
	private String reason_info;

	public String getReason_id() {
		return reason_id;
	}

	public void setReason_id(String reason_id) {
		this.reason_id = reason_id;
	}

	public String getReason_info() {
		return reason_info;
	}

	public void setReason_info(String reason_info) {
		this.reason_info = reason_info;
	}
}
