/*
 * One SKU's goods id, code, price, market price and stock as strings, plus a map for spec lookup.
 * GetProductDetailDataSku_list extends it without adding fields, so changes here reach both the
 * detail and spec screens.
 */
package com.android.sph.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 一个 SKU：a、b 为两个规格的值，map 为规格名到值的对应（由调用方填入）
 */
public class GetProductSpecMainpageDataSku_list implements Serializable {

	private static final long serialVersionUID = 1L;
	private String goods_id;
	private String code;
	private String a;
	private String b;
	/**
	 * Both prices are strings; compare or add them only after parsing.
	 */
	private String price;
	private String market_price;
	private String stock;
	/**
	 * Starts null; getMap returns the stored map itself, so a caller filling it must first call
	 * setMap with a new map.
	 */
	private HashMap<String, String> map;

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getA() {
		return a;
	}

	public void setA(String a) {
		this.a = a;
	}

	public String getB() {
		return b;
	}

	public void setB(String b) {
		this.b = b;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getMarket_price() {
		return market_price;
	}

	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public HashMap<String, String> getMap() {
		return map;
	}

	public void setMap(HashMap<String, String> map) {
		this.map = map;
	}
}
