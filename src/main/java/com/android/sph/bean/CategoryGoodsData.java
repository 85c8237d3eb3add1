/*
 * One top-level category: its catid, name and list of CategoryGoodsDataChildren.
 */
package com.android.sph.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一级分类及其子分类
 */
public class CategoryGoodsData implements Serializable {

	private static final long serialVersionUID = 1L;
	private String catid;
	private String name;
	/**
	 * Left null until set, since nothing here creates it; a category with no sub-categories may
	 * therefore have null rather than an empty list.
	 */
	private ArrayList<CategoryGoodsDataChildren> children;

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<CategoryGoodsDataChildren> getChildren() {
		return children;
	}

	public void setChildren(ArrayList<CategoryGoodsDataChildren> children) {
		this.children = children;
	}
}
