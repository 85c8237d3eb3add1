/*
 * Holds one product image as a string; the detail data keeps a list of these.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 商品详情的一张图片
 */
public class GetProductDetailDataGoodsImagesList implements Serializable {

	private static final long serialVersionUID = 1L;
	private String image;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
