/*
 * Wraps a single ArrayList of ECouponsBean entries behind a getter and setter, storing and
 * returning the list reference as given.
 */
package com.dorlaren.sdk.bean.root;

import com.dorlaren.sdk.bean.ECouponsBean;

import java.util.ArrayList;

public class ECouponsRootBean {
	private ArrayList<ECouponsBean> list;

	public ArrayList<ECouponsBean> getList() {
		return list;
	}

	public void setList(ArrayList<ECouponsBean> list) {
		this.list = list;
	}
	
}
