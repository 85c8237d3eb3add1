/*
 * Holds the product list page as an ArrayList named pageInfo; the getter returns that same list,
 * which is null until set.
 */
package com.android.sph.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品列表
 */
public class GetProductListData implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<GetProductListDataList> pageInfo;

	public ArrayList<GetProductListDataList> getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(ArrayList<GetProductListDataList> pageInfo) {
		this.pageInfo = pageInfo;
	}
}
