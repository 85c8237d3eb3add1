/*
 * Holds the leading goods entry of a shop-window block as strings: title, cover image, a link with
 * its url_type, an optional video id, and sale and product-list types. ShopWindowModuleInfo reads
 * it from the m1 key, and the remaining goods use a separate list type.
 */
package com.android.sph.bean;

/**
 * 橱窗模板第一个商品
 */
public class ShopWindowFirstGoods {

	private String title;
	
	private String goods_image_cover;
	
	private String url_type;
	
	private String url;
	
	/**
	 * video_id is the only video reference here, and no cover or play address is stored alongside
	 * it.
	 */
	private String video_id;
	
	private String product_list_type;
	private String sale_type;
	
	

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
	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setGoods_image_cover(String goods_image_cover) {
		this.goods_image_cover = goods_image_cover;
	}

	public String getGoods_image_cover() {
		return goods_image_cover;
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

	public String getVideo_id() {
		return video_id;
	}

	public void setVideo_id(String video_id) {
		this.video_id = video_id;
	}



}
