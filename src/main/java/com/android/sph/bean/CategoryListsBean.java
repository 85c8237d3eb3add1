/*
 * Holds the brand hall response: success and message strings plus a list of CategoryListsData
 * brands.
 */
package com.android.sph.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 品牌馆列表的返回
 */
public class CategoryListsBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String success;
	private String message;
	/**
	 * No default is assigned, so the list is null until set, and callers must check it before use.
	 */
	private ArrayList<CategoryListsData> data;

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public ArrayList<CategoryListsData> getData() {
		return data;
	}

	public void setData(ArrayList<CategoryListsData> data) {
		this.data = data;
	}
}
