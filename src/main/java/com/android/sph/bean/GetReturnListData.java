/*
 * One after-sale request: order and goods details, refund amount and time, seller and refund
 * states, the reason, and a list of progress steps. Every field is a string except the step list,
 * and all are stored as given.
 */
package com.android.sph.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一条售后申请
 */
public class GetReturnListData implements Serializable {

	private static final long serialVersionUID = 1L;
	private String order_id;
	private String goods_name;
	private String goods_image;
	/**
	 * Text, not a number; parse it before any arithmetic or comparison.
	 */
	private String refund_amount;
	/**
	 * Kept as text; nothing here fixes its format.
	 */
	private String add_time;
	/**
	 * seller_state and refund_state are separate strings; this class ties no meaning to their
	 * values and does not keep them consistent.
	 */
	private String seller_state;
	private String refund_state;
	private String reason_info;
	/**
	 * Progress steps in the order they were set; the getter returns the stored list itself.
	 */
	private ArrayList<GetReturnListDataReturn_status> return_status;

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_image() {
		return goods_image;
	}

	public void setGoods_image(String goods_image) {
		this.goods_image = goods_image;
	}

	public String getRefund_amount() {
		return refund_amount;
	}

	public void setRefund_amount(String refund_amount) {
		this.refund_amount = refund_amount;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getSeller_state() {
		return seller_state;
	}

	public void setSeller_state(String seller_state) {
		this.seller_state = seller_state;
	}

	public String getRefund_state() {
		return refund_state;
	}

	public void setRefund_state(String refund_state) {
		this.refund_state = refund_state;
	}

	public String getReason_info() {
		return reason_info;
	}

	public void setReason_info(String reason_info) {
		this.reason_info = reason_info;
	}

	public ArrayList<GetReturnListDataReturn_status> getReturn_status() {
		return return_status;
	}

	public void setReturn_status(ArrayList<GetReturnListDataReturn_status> return_status) {
		this.return_status = return_status;
	}
}
