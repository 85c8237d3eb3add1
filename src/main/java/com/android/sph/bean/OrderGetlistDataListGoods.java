/*
 * Holds one goods line of an order as plain string fields with getters and setters; it must stay
 * Serializable because WaitRefundData writes it into a Parcel with writeSerializable.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 订单里的一件商品
 */
public class OrderGetlistDataListGoods implements Serializable {

	/**
	 * Fixed at 1, so a serialized copy still reads back after fields are added or removed;
	 * changing it makes older serialized data unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String order_id;
	private String goods_id;
	private String goods_name;
	private String goods_image;
	/**
	 * Price and the two counts below are strings, so callers must parse them before doing any
	 * arithmetic.
	 */
	private String goods_price;
	private String goods_num;
	private String goods_returnnum;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_image() {
		return goods_image;
	}

	public void setGoods_image(String goods_image) {
		this.goods_image = goods_image;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	public String getGoods_num() {
		return goods_num;
	}

	public void setGoods_num(String goods_num) {
		this.goods_num = goods_num;
	}

	public String getGoods_returnnum() {
		return goods_returnnum;
	}

	public void setGoods_returnnum(String goods_returnnum) {
		this.goods_returnnum = goods_returnnum;
	}
}
