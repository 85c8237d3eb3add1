/*
 * One shop's group of cart items, held as an ArrayList of GetcartlistDataListGoods that the getter
 * returns without copying.
 */
package com.android.sph.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 购物车里一个店铺的商品
 */
public class GetcartlistDataList implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<GetcartlistDataListGoods> goods;

	public ArrayList<GetcartlistDataListGoods> getGoods() {
		return goods;
	}

	public void setGoods(ArrayList<GetcartlistDataListGoods> goods) {
		this.goods = goods;
	}
}
