/*
 * Wraps the list of favourite brands. The list is null until set, so callers must check it first.
 */
package com.android.sph.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 收藏的品牌列表
 */
public class GetBrandListData implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<GetBrandListDataList> list;

	public ArrayList<GetBrandListDataList> getList() {
		return list;
	}

	public void setList(ArrayList<GetBrandListDataList> list) {
		this.list = list;
	}
}
