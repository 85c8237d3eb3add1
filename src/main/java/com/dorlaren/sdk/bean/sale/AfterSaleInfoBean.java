/*
 * Describes one after-sale refund record: the goods, shop and order it concerns, the reason, the
 * amount, several integer state codes, display text and an ordered list of status entries. All
 * members are plain fields with getters and setters. The class adds no parsing, defaults or
 * checks, so every field stays null or zero until it is set.
 */
package com.dorlaren.sdk.bean.sale;

import java.util.ArrayList;

public class AfterSaleInfoBean {
	/**
	 * State codes such as this one, refund_state, seller_state and refund_return_type are raw
	 * ints, and this class defines no meaning for their values.
	 */
	private int goods_express_state;
	private int goods_id;
	private String goods_image;
	private String goods_name;
	private int shop_id;
	private int refund_id;
	/**
	 * Stored as an int rather than a long, and the class does not say which unit or epoch the
	 * value uses.
	 */
	private int add_time;
	/**
	 * Money values such as refund_amount and goods_price are held as strings exactly as set, so
	 * any arithmetic must parse them first.
	 */
	private String refund_amount;
	private String goods_price;
	private int refund_state;
	private String reason_info;
	private String reason_desc;
	private int reason_id;
	/**
	 * order_id is a String while the other ids are ints, so it can hold values that are not plain
	 * numbers.
	 */
	private String order_id;
	private String shop_name;
	private int return_goods_num;
	private int seller_state;
	private int refund_return_type;
	/**
	 * Ready-made status text kept beside the numeric refund_state; neither value is derived from
	 * the other here.
	 */
	private String refund_status_text;
	private String refund_sn;
	public String getRefund_sn() {
		return refund_sn;
	}
	public void setRefund_sn(String refund_sn) {
		this.refund_sn = refund_sn;
	}
	/**
	 * Returns the live list reference, so changes made through it show in this bean. The backing
	 * field is declared further down, after these accessors.
	 */
	public ArrayList<AfterSaleInfoStatusBean> getStatus() {
		return status;
	}
	public void setStatus(ArrayList<AfterSaleInfoStatusBean> status) {
		this.status = status;
	}
	/**
	 * Ordered status entries for this refund; the field stays null until setStatus is called.
	 */
	private ArrayList<AfterSaleInfoStatusBean> status;
	public int getRefund_id() {
		return refund_id;
	}
	public void setRefund_id(int refund_id) {
		this.refund_id = refund_id;
	}
	public int getShop_id() {
		return shop_id;
	}
	public void setShop_id(int shop_id) {
		this.shop_id = shop_id;
	}

	public int getRefund_state() {
		return refund_state;
	}
	public void setRefund_state(int refund_state) {
		this.refund_state = refund_state;
	}
	public String getReason_info() {
		return reason_info;
	}
	public void setReason_info(String reason_info) {
		this.reason_info = reason_info;
	}
	public int getReason_id() {
		return reason_id;
	}
	public void setReason_id(int reason_id) {
		this.reason_id = reason_id;
	}
	public String getReason_desc() {
		return reason_desc;
	}
	public void setReason_desc(String reason_desc) {
		this.reason_desc = reason_desc;
	}
	public String getGoods_name() {
		return goods_name;
	}
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
	public int getGoods_express_state() {
		return goods_express_state;
	}
	public void setGoods_express_state(int goods_express_state) {
		this.goods_express_state = goods_express_state;
	}
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public String getGoods_image() {
		return goods_image;
	}
	public void setGoods_image(String goods_image) {
		this.goods_image = goods_image;
	}
	public String getShop_name() {
		return shop_name;
	}
	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}
	public int getReturn_goods_num() {
		return return_goods_num;
	}
	public void setReturn_goods_num(int return_goods_num) {
		this.return_goods_num = return_goods_num;
	}
	public int getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(int goods_id) {
		this.goods_id = goods_id;
	}
	public int getSeller_state() {
		return seller_state;
	}
	public void setSeller_state(int seller_state) {
		this.seller_state = seller_state;
	}
	public int getRefund_return_type() {
		return refund_return_type;
	}
	public void setRefund_return_type(int refund_return_type) {
		this.refund_return_type = refund_return_type;
	}
	public int getAdd_time() {
		return add_time;
	}
	public void setAdd_time(int add_time) {
		this.add_time = add_time;
	}
	public String getRefund_amount() {
		return refund_amount;
	}
	public void setRefund_amount(String refund_amount) {
		this.refund_amount = refund_amount;
	}
	public String getGoods_price() {
		return goods_price;
	}
	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}
	public String getRefund_status_text() {
		return refund_status_text;
	}
	public void setRefund_status_text(String refund_status_text) {
		this.refund_status_text = refund_status_text;
	}
}
