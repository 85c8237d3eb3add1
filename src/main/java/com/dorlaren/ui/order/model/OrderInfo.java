/*
 * A plain holder for one goods line of an order, holding its title, price text, quantity, image
 * address, status and the refund-button flag.
 */
package com.dorlaren.ui.order.model;

public class OrderInfo {
	public String title;
	public String price;
	public int number;
	public String imageUrl;
	public Object sourceData;// 原始业务数据，调用系统时保留，回传重新构建
	public String status; // 订单状态: 待付款， 交易关闭， 待发货， 待收货，
	public boolean isShowRefund;// 显示退款按钮，

	public OrderInfo() {
	}

	/**
	 * Leaves sourceData null and isShowRefund false.
	 */
	public OrderInfo(String title, String price, int number, String imageUrl, String status) {
		this.title = title;
		this.price = price;
		this.number = number;
		this.imageUrl = imageUrl;
		this.status = status;
	}
}
