/*
 * Holds one list of reviews alongside a total kept as text; the two are set independently, so
 * nothing ties the total to list.size().
 */
package com.android.sph.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品评价列表，count 为评价总数
 */
public class GetgoodsEvaluateListData implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<GetgoodsEvaluateListDataList> list;
	private String count;

	public ArrayList<GetgoodsEvaluateListDataList> getList() {
		return list;
	}

	public void setList(ArrayList<GetgoodsEvaluateListDataList> list) {
		this.list = list;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
