/*
 * Holds the special-event list as an ArrayList of GetlistListBean, returned by its getter without
 * copying and null until set.
 */
package com.android.sph.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 专场列表
 */
public class GetlistData implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<GetlistListBean> list;

	public ArrayList<GetlistListBean> getList() {
		return list;
	}

	public void setList(ArrayList<GetlistListBean> list) {
		this.list = list;
	}
}
