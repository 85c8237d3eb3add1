/*
 * Serializable holder of a login result string and a list of GetAvailableListDataList entries.
 */
package com.android.sph.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetAvailableListData implements Serializable{

	private static final long serialVersionUID = 1L;
	private String LoginResult;
	private ArrayList<GetAvailableListDataList> list;
	public ArrayList<GetAvailableListDataList> getList() {
		return list;
	}
	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show through
	 * getList.
	 */
	public void setList(ArrayList<GetAvailableListDataList> list) {
		this.list = list;
	}
	public String getLoginResult() {
		return LoginResult;
	}
	public void setLoginResult(String loginResult) {
		LoginResult = loginResult;
	}

}
