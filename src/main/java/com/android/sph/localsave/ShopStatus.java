/*
 * A local cart row managed through DbUtils. ShopCartUtils stores the goods id as both id and
 * goods_id and finds rows by it. On a repeat add it rewrites only goods_count. Prices and the
 * image url are kept as the strings passed in.
 */
package com.android.sph.localsave;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 本地购物车的一条商品（userid + "shopStatus.db"，未登录为 "shopStatus.db"）
 */
public class ShopStatus {

	/**
	 * This is the primary key used by findById. For rows written by ShopCartUtils it equals
	 * goods_id, so each database file holds one row per goods.
	 */
	@Id
	private String id;
	private String goods_id;
	private String goods_name;
	private String goods_price;
	private String goods_market_price;
	private String url;
	private String special_id;
	/**
	 * Boxed as Integer, so an unset count reads as null rather than 0.
	 */
	private Integer goods_count;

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

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	public String getGoods_market_price() {
		return goods_market_price;
	}

	public void setGoods_market_price(String goods_market_price) {
		this.goods_market_price = goods_market_price;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSpecial_id() {
		return special_id;
	}

	public void setSpecial_id(String special_id) {
		this.special_id = special_id;
	}

	public Integer getGoods_count() {
		return goods_count;
	}

	public void setGoods_count(Integer goods_count) {
		this.goods_count = goods_count;
	}
}
