package com.android.sph.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品评价列表
 */
public class GetgoodsEvaluateListData implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<GetgoodsEvaluateListDataList> list;

	public ArrayList<GetgoodsEvaluateListDataList> getList() {
		return list;
	}

	public void setList(ArrayList<GetgoodsEvaluateListDataList> list) {
		this.list = list;
	}
}
