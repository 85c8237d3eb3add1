/*
 * One order: ids, shop, status, amounts, payment, time, receiver details, shipping details and the
 * list of goods. Every field is a string except the float order_amount and the goods list, and the
 * setters store values as given.
 */
package com.android.sph.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一个订单
 */
public class OrderGetlistDataList implements Serializable {

	private static final long serialVersionUID = 1L;
	private String order_id;
	/**
	 * A second identifier beside order_id; this class does not relate the two.
	 */
	private String sys_trade_id;
	private String shop_id;
	private String shop_name;
	/**
	 * A status string; this class gives no meaning to its values.
	 */
	private String order_status;
	/**
	 * A primitive float, so an unset amount reads 0.0 instead of null.
	 */
	private float order_amount;
	/**
	 * Camel-case unlike its neighbours, and a string while order_amount is a float, so combining
	 * them needs a parse.
	 */
	private String couponAmount;
	/**
	 * Text as well; to combine it with order_amount parse it first, e.g. "10" plus 89.5f gives
	 * 99.5.
	 */
	private String shipping_fee;
	private String payment_name;
	/**
	 * Text; nothing here parses or formats it.
	 */
	private String create_time;
	private String receiver_name;
	/**
	 * Stored as text with no format check.
	 */
	private String receiver_contact;
	private String receiver_address;
	/**
	 * shipping_express_id, shipping_express_en and shipping_code are set independently; an order
	 * can carry any mix of them.
	 */
	private String shipping_express_id;
	private String shipping_express_en;
	private String shipping_code;
	/**
	 * Goods of this order in the order they were set; the getter returns the stored list itself,
	 * null until set.
	 */
	private ArrayList<OrderGetlistDataListGoods> goods;

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getSys_trade_id() {
		return sys_trade_id;
	}

	public void setSys_trade_id(String sys_trade_id) {
		this.sys_trade_id = sys_trade_id;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public String getOrder_status() {
		return order_status;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	public float getOrder_amount() {
		return order_amount;
	}

	public void setOrder_amount(float order_amount) {
		this.order_amount = order_amount;
	}

	public String getCouponAmount() {
		return couponAmount;
	}

	public void setCouponAmount(String couponAmount) {
		this.couponAmount = couponAmount;
	}

	public String getShipping_fee() {
		return shipping_fee;
	}

	public void setShipping_fee(String shipping_fee) {
		this.shipping_fee = shipping_fee;
	}

	public String getPayment_name() {
		return payment_name;
	}

	public void setPayment_name(String payment_name) {
		this.payment_name = payment_name;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getReceiver_name() {
		return receiver_name;
	}

	public void setReceiver_name(String receiver_name) {
		this.receiver_name = receiver_name;
	}

	public String getReceiver_contact() {
		return receiver_contact;
	}

	public void setReceiver_contact(String receiver_contact) {
		this.receiver_contact = receiver_contact;
	}

	public String getReceiver_address() {
		return receiver_address;
	}

	public void setReceiver_address(String receiver_address) {
		this.receiver_address = receiver_address;
	}

	public String getShipping_express_id() {
		return shipping_express_id;
	}

	public void setShipping_express_id(String shipping_express_id) {
		this.shipping_express_id = shipping_express_id;
	}

	public String getShipping_express_en() {
		return shipping_express_en;
	}

	public void setShipping_express_en(String shipping_express_en) {
		this.shipping_express_en = shipping_express_en;
	}

	public String getShipping_code() {
		return shipping_code;
	}

	public void setShipping_code(String shipping_code) {
		this.shipping_code = shipping_code;
	}

	public ArrayList<OrderGetlistDataListGoods> getGoods() {
		return goods;
	}

	public void setGoods(ArrayList<OrderGetlistDataListGoods> goods) {
		this.goods = goods;
	}
}
