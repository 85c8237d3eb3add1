/*
 * Groups a shop window's featured first goods, bound by fastjson from key m1, with the remaining
 * goods list.
 */
package com.android.sph.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 橱窗模板
 */
public class ShopWindowModuleInfo {

	
	/**
	 * 第一个商品
	 */
	@JSONField(name = "m1")
	private ShopWindowFirstGoods firstGoods;

	/**
	 * 商品列表
	 */
	private List<GetProductListDataList> goods;

	/**
	 * Returns null when the payload has no m1 object, and goods may be null or empty independently
	 * of it.
	 */
	public ShopWindowFirstGoods getFirstGoods() {
		return firstGoods;
	}

	public void setFirstGoods(ShopWindowFirstGoods firstGoods) {
		this.firstGoods = firstGoods;
	}

	public List<GetProductListDataList> getGoods() {
		return goods;
	}

	public void setGoods(List<GetProductListDataList> goods) {
		this.goods = goods;
	}
	
	
	
}
