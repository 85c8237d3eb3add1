/*
 * Serializable record for one special-sale listing item. It holds ids, names, images, discount
 * bounds, timestamps, status codes, an optional nested goods_info and an optional nested video.
 * Every value is stored as the caller gives it and returned unchanged. Numeric-looking data such
 * as dates, discounts and status stay Strings, so any arithmetic or comparison is left to the
 * caller. SpecialItemModelData wraps one instance.
 */
package com.dorlaren.sdk.bean.module;

import java.io.Serializable;

public class GetlistListBean implements Serializable {
	/**
	 * The explicit value stops Java serialization from computing a UID from the class shape.
	 * Changing it makes earlier serialized instances fail to read back with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * start_time and end_time are separate from start_date and end_date. The class neither fills
	 * one pair from the other nor checks that they agree.
	 */
	private String start_time;
	private String end_time;
	private String special_id;
	private String seller_id;
	private String brand_id;
	private String special_name;
	private String special_banner_img;
	/**
	 * The discount and date fields below are Strings. Comparing two dates therefore needs numeric
	 * parsing first: "999" sorts after "1447209600" lexically though it is smaller.
	 */
	private String special_small_img;

	/**
	 * discount_low : 0.00 最低折扣力度
	 */
	private String discount_low;

	/**
	 * discount_top : 0.00 最高折扣力度
	 */
	private String discount_top;

	/**
	 * start_date : 1447209600 专场开始日期
	 */
	private String start_date;

	/**
	 * end_date : 1447228800 专场结束时间
	 */
	private String end_date;

	/**
	 * create_time : 1446887470 创建时间
	 */
	private String create_time;

	/**
	 * confirm_time : 1446887470 通过时间
	 */
	private String confirm_time;

	/**
	 * status : 3 专场状态 1 待审核 2 未通过 3 通过 4 结束
	 */
	private String status;

	/**
	 * pmt_display : 2 是否显示促销活动,0:不显示,1:显示 2全部从促销表同步数据
	 */
	private String pmt_display;

	/**
	 * goods_info : 商品参数
	 */

	private GetlistDataListGoodsInfo goods_info;

	/**
	 * sale_type : 1 销售方式:1、正常销售 2、清仓销售 0、默认
	 */
	private String sale_type;
	/**
	 * goods_id : 1234 商品的id
	 */

	private String goods_id;
	/**
	 * status and pmt_display must be compared with equals, for example "3".equals(getStatus()),
	 * never with ==, because they are Strings.
	 */
	private String shop_id;
	/**
	 * video_id and video.video_id are independent copies. No setter keeps them in step, so one may
	 * be null while the other is set.
	 */
	private String video_id;
	/**
	 * Serializing a bean whose goods_info or video is non-null requires that nested object's class
	 * to be Serializable too. GetlistListVideo is.
	 */
	private GetlistListVideo video;
	private String product_list_type;  // 直播还是视频

	public String getProduct_list_type() {
		return product_list_type;
	}

	public void setProduct_list_type(String product_list_type) {
		this.product_list_type = product_list_type;
	}

	public String getVideo_id() {
		return video_id;
	}

	public void setVideo_id(String video_id) {
		this.video_id = video_id;
	}

	public GetlistListVideo getVideo() {
		return video;
	}

	public void setVideo(GetlistListVideo video) {
		this.video = video;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	/**
	 * Returns the stored reference itself, so changes made through it alter this bean's goods_info
	 * as well.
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
