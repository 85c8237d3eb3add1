/*
 * Describes one navigation entry with the same eight string properties as AdModuleInfo: name, link
 * with its url_type, image, sale and product-list types, and goods and special ids. No field is
 * validated or defaulted, so each getter returns null until its setter runs.
 */
package com.android.sph.bean;

public class FunctionNavigationModuleInfo {

	private String name;//名称
	
	private String url;//跳转地址
	
	private String image;//图片地址
	
	/**
	 * url_type is kept as a raw string, and no check limits it to known values, so an unrecognised
	 * type passes through unchanged.
	 */
	private String url_type;//url类型，客户端可以根据此参数分别处理不同跳转类型
	
	private String sale_type;//销售类型
	
	private String product_list_type;//列表类型
	
	/**
	 * 商品id
	 */
	private String goods_id;

	/**
	 * 专场ID
	 */
	private String special_id;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl_type(String url_type) {
		this.url_type = url_type;
	}

	public String getUrl_type() {
		return url_type;
	}

	public void setSale_type(String sale_type) {
		this.sale_type = sale_type;
	}

	public String getSale_type() {
		return sale_type;
	}

	public void setProduct_list_type(String product_list_type) {
		this.product_list_type = product_list_type;
	}

	public String getProduct_list_type() {
		return product_list_type;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getSpecial_id() {
		return special_id;
	}

	public void setSpecial_id(String special_id) {
		this.special_id = special_id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getImage() {
		return image;
	}
}
