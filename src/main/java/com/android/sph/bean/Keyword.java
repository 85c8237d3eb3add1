/*
 * Holds all hot search words in one string; nothing here splits it.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 热门搜索词，以逗号分隔
 */
public class Keyword implements Serializable {

	private static final long serialVersionUID = 1L;
	private String keywords;

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
}
