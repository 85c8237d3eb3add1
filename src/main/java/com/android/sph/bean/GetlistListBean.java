/*
 * Carries one discounted goods or special-sale item as Java-serializable data: shop, goods and
 * seller ids, a nested goods-info object, and an optional video given both as video_id and as a
 * GetlistListVideo. It also holds the special sale's title, images, discount bounds, times and
 * status. Every value except the two nested objects is a string, and nothing is parsed or checked,
 * so callers convert times and discounts themselves. Java serialization walks the nested objects
 * too, so both must be serializable when set.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 首页特惠商品
 */
public class GetlistListBean implements Serializable {

	/**
	 * Fixed at 1L, because changing it makes previously serialized instances fail to deserialize
	 * with an InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String product_list_type;

	public String getProduct_list_type() {
		return product_list_type;
	}

	public void setProduct_list_type(String product_list_type) {
		this.product_list_type = product_list_type;
	}

	/**
	 * video_id is stored apart from video, and nothing keeps it equal to video.getVideo_id(), so
	 * either can be null while the other is set.
	 */
	private String video_id;

	public String getVideo_id() {
		return video_id;
	}

	public void setVideo_id(String video_id) {
		this.video_id = video_id;
	}

	/**
	 * 视频对象
	 */
	private GetlistListVideo video;

	public GetlistListVideo getVideo() {
		return video;
	}

	public void setVideo(GetlistListVideo video) {
		this.video = video;
	}

	/**
	 * 店铺Id
	 */
	private String shop_id;

	/**
	 * 商品信息
	 */
	private GetlistDataListGoodsInfo goods_info;

	/**
	 * 商品Id
	 */
	private String goods_id;

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	/**
	 * Serializing this bean throws NotSerializableException if goods_info holds an object whose
	 * class does not implement Serializable.
	 */
	public GetlistDataListGoodsInfo getGoods_info() {
		return goods_info;
	}

	public void setGoods_info(GetlistDataListGoodsInfo goods_info) {
		this.goods_info = goods_info;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	private String sale_type; // 销售类型

	/**
	 * start_time/end_time and start_date/end_date are two independent string pairs, and nothing
	 * converts between them or checks that start precedes end.
	 */
	private String start_time;

	private String end_time;

	private String special_id;

	private String seller_id;

	private String brand_id;

	private String special_name;// 专场标题

	private String special_banner_img;// 专场图片

	private String special_small_img;// 专场图片

	/**
	 * Discount bounds are strings, so comparing them directly is lexical: "9" sorts after "10".
	 * Parse them before any numeric comparison.
	 */
	private String discount_low;

	private String discount_top;

	private String start_date;

	private String end_date;

	private String create_time;

	private String confirm_time;

	/**
	 * status and pmt_display are stored exactly as received, with no set of allowed values
	 * enforced.
	 */
	private String status;

	private String pmt_display;

	public String getSale_type() {
		return sale_type;
	}

	public void setSale_type(String sale_type) {
		this.sale_type = sale_type;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getSpecial_id() {
		return special_id;
	}

	public void setSpecial_id(String special_id) {
		this.special_id = special_id;
	}

	public String getSeller_id() {
		return seller_id;
	}

	public void setSeller_id(String seller_id) {
		this.seller_id = seller_id;
	}

	public String getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}

	public String getSpecial_name() {
		return special_name;
	}

	public void setSpecial_name(String special_name) {
		this.special_name = special_name;
	}

	public String getSpecial_banner_img() {
		return special_banner_img;
	}

	public void setSpecial_banner_img(String special_banner_img) {
		this.special_banner_img = special_banner_img;
	}

	public String getSpecial_small_img() {
		return special_small_img;
	}

	public void setSpecial_small_img(String special_small_img) {
		this.special_small_img = special_small_img;
	}

	public String getDiscount_low() {
		return discount_low;
	}

	public void setDiscount_low(String discount_low) {
		this.discount_low = discount_low;
	}

	public String getDiscount_top() {
		return discount_top;
	}

	public void setDiscount_top(String discount_top) {
		this.discount_top = discount_top;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getConfirm_time() {
		return confirm_time;
	}

	public void setConfirm_time(String confirm_time) {
		this.confirm_time = confirm_time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPmt_display() {
		return pmt_display;
	}

	public void setPmt_display(String pmt_display) {
		this.pmt_display = pmt_display;
	}

}
