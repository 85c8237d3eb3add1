/*
 * Holds the category response: success and message as strings and a list of top-level
 * CategoryGoodsData entries.
 */
package com.android.sph.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分类列表的返回
 */
public class CategoryGoodsBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String success;
	private String message;
	/**
	 * Nothing here initialises the list, so it stays null until set, and callers must check it
	 * before iterating.
	 */
	private ArrayList<CategoryGoodsData> data;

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

	public ArrayList<CategoryGoodsData> getData() {
		return data;
	}

	public void setData(ArrayList<CategoryGoodsData> data) {
		this.data = data;
	}
}
