/*
 * Holds one goods row of a pending-payment order: a name, a cost kept as text and a photo kept as
 * an int.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 待付款订单里的一件商品
 */
public class OrderLvCommonBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String goodName;
	/**
	 * Stored as text, so any total must parse it first.
	 */
	private String cost;
	private int photo;

	public String getGoodName() {
		return goodName;
	}

	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}

	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public int getPhoto() {
		return photo;
	}

	public void setPhoto(int photo) {
		this.photo = photo;
	}
}
