/*
 * Serializable holder of a single refund ID string, which is null until set.
 */
package com.android.sph.bean;

import java.io.Serializable;

public class AddReturnRefundData implements Serializable{

	private static final long serialVersionUID = 1L;
	private String RefundId;
	public String getRefundId() {
		return RefundId;
	}
	public void setRefundId(String refundId) {
		RefundId = refundId;
	}
}
