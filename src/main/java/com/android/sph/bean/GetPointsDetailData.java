/*
 * Wraps the points history entries in one ArrayList; the getter hands back that same list, not a
 * copy, and it is null until set.
 */
package com.android.sph.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 视豆明细列表
 */
public class GetPointsDetailData implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<GetPointsDetailDataList> list;

	public ArrayList<GetPointsDetailDataList> getList() {
		return list;
	}

	public void setList(ArrayList<GetPointsDetailDataList> list) {
		this.list = list;
	}
}
