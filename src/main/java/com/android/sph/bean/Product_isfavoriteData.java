/*
 * Carries one flag string that tells whether the goods item is already a favorite.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 是否已收藏
 */
public class Product_isfavoriteData implements Serializable {

	private static final long serialVersionUID = 1L;
	private String flag;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
