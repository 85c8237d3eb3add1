/*
 * One cart line: its own id, the goods and special ids, name, image, unit price and quantity, all
 * strings stored as given.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 购物车里的一件商品
 */
public class GetcartlistDataListGoods implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * A separate field from goods_id; this class does not link the two.
	 */
	private String id;
	private String goods_id;
	/**
	 * May stay null; nothing here requires it.
	 */
	private String special_id;
	private String goods_name;
	private String goods_image;
	/**
	 * Price and quantity are both text, so a line total needs both parsed, e.g. "12.50" and "2"
	 * give 25.00.
	 */
	private String goods_price;
	private String goods_num;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getSpecial_id() {
		return special_id;
	}

	public void setSpecial_id(String special_id) {
		this.special_id = special_id;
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
}
