/*
 * Serializable wrapper around one list of GetEcouponsListDataList entries; the list is null until
 * set and is stored by reference, not copied.
 */
package com.android.sph.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetEcouponsListData implements Serializable{
	private static final long serialVersionUID = 1L;
	private ArrayList<GetEcouponsListDataList> list;

	public ArrayList<GetEcouponsListDataList> getList() {
		return list;
	}
	public void setList(ArrayList<GetEcouponsListDataList> list) {
		this.list = list;
	}

}
