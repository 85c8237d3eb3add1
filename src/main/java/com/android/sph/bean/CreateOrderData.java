/*
 * Serializable holder of two result strings and a nested CreateOrderDataOrderInfo object, which is
 * stored and returned by reference.
 */
package com.android.sph.bean;

import java.io.Serializable;

public class CreateOrderData implements Serializable{

	private static final long serialVersionUID = 1L;
	private String addResult;
	/**
	 * This is null until setOrderInfo runs, so readers must check it before use.
	 */
	private CreateOrderDataOrderInfo orderInfo;
	private String CouponsResult;
	public String getAddResult() {
		return addResult;
	}
	public void setAddResult(String addResult) {
		this.addResult = addResult;
	}
	public CreateOrderDataOrderInfo getOrderInfo() {
		return orderInfo;
	}
	public void setOrderInfo(CreateOrderDataOrderInfo orderInfo) {
		this.orderInfo = orderInfo;
	}
	public String getCouponsResult() {
		return CouponsResult;
	}
	public void setCouponsResult(String couponsResult) {
		CouponsResult = couponsResult;
	}

}
