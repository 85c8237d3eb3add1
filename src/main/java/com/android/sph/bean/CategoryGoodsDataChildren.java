/*
 * A sub-category holding catid, name and pic, all strings with plain accessors and no validation
 * or defaults.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 子分类
 */
public class CategoryGoodsDataChildren implements Serializable {

	private static final long serialVersionUID = 1L;
	private String catid;
	private String name;
	private String pic;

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

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
}
