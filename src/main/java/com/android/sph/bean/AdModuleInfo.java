/*
 * Holds one ad entry as eight string properties: name, image, a link with its url_type, sale and
 * product-list types, and goods and special ids. Every field starts null and only its setter fills
 * it, so readers must handle absent values.
 */
package com.android.sph.bean;

public class AdModuleInfo {

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setUrl_type(String url_type) {
		this.url_type = url_type;
	}

	public String getUrl_type() {
		return url_type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getImage() {
		return image;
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

	private String name;

	private String url_type;

	private String image;

	private String url;

	private String sale_type;

	private String product_list_type;

	/**
	 * 商品Id
	 */
	private String goods_id;

	/**
	 * 专场ID
	 */
	private String special_id;

	/**
	 * goods_id and special_id are separate fields, and an entry may carry either, both or neither
	 * because nothing here enforces a choice.
	 */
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
}
