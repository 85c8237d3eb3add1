/*
 * One brand in the brand hall: brand_id, name and pic, all kept as strings with plain getters and
 * setters.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 品牌
 */
public class CategoryListsData implements Serializable {

	private static final long serialVersionUID = 1L;
	private String brand_id;
	private String name;
	private String pic;

	public String getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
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
