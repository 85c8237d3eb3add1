/*
 * Wraps the list of balance entries. The list is null until set, so callers must check it before
 * iterating.
 */
package com.android.sph.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 余额明细列表
 */
public class GetAccountDetailData implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<GetAccountDetailDataList> list;

	public ArrayList<GetAccountDetailDataList> getList() {
		return list;
	}

	public void setList(ArrayList<GetAccountDetailDataList> list) {
		this.list = list;
	}
}
