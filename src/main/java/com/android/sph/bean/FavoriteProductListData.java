/*
 * Wraps the favourite-products list. The list stays null until set, so callers must check it
 * before iterating.
 */
package com.android.sph.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 收藏的商品列表
 */
public class FavoriteProductListData implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<FavoriteProductListDataList> list;

	public ArrayList<FavoriteProductListDataList> getList() {
		return list;
	}

	public void setList(ArrayList<FavoriteProductListDataList> list) {
		this.list = list;
	}
}
