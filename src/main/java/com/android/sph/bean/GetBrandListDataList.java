/*
 * One favourite brand: brand_id, brand_name and brand_logo, all strings with plain accessors that
 * neither check nor default their values.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 一个收藏的品牌
 */
public class GetBrandListDataList implements Serializable {

	private static final long serialVersionUID = 1L;
	private String brand_id;
	private String brand_name;
	private String brand_logo;

	public String getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}

	public String getBrand_name() {
		return brand_name;
	}

	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}

	public String getBrand_logo() {
		return brand_logo;
	}

	public void setBrand_logo(String brand_logo) {
		this.brand_logo = brand_logo;
	}
}
