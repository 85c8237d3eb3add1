/*
 * One entry for a product detail list: an int photo plus name, current price and price strings.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 商品详情页列表里的一项
 */
public class GoodsdetailSampleBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * An int, unlike the string fields, so it defaults to 0 rather than null when never set.
	 */
	private int photo;
	private String name;
	private String currPrice;
	private String price;

	public int getPhoto() {
		return photo;
	}

	public void setPhoto(int photo) {
		this.photo = photo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCurrPrice() {
		return currPrice;
	}

	public void setCurrPrice(String currPrice) {
		this.currPrice = currPrice;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
