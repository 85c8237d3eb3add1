/*
 * Groups the goods rows of one pending-payment order into a single serializable list.
 */
package com.android.sph.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一个待付款订单
 */
public class OrderTopayBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Stays null until it is set, and the getter returns this same list, so changes made through
	 * it change this order.
	 */
	private ArrayList<OrderLvCommonBean> orderLvCommonBean;

	public ArrayList<OrderLvCommonBean> getOrderLvCommonBean() {
		return orderLvCommonBean;
	}

	public void setOrderLvCommonBean(ArrayList<OrderLvCommonBean> orderLvCommonBean) {
		this.orderLvCommonBean = orderLvCommonBean;
	}
}
