package com.dorlaren.ui.order.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One order as shown in the list; the show flags decide which action buttons appear.
 */
public class OrderModel {
	public String title;// 标题，订单编号： 263724626
	public Object sourceData;// 原始业务数据，调用系统时保留，回传重新构建
	public String orderNo;// 订单号

	// 要显示的按钮
	public boolean showRemind;// 显示提醒发货按钮
	public boolean showConfirm;// 显示确认发货按钮
	public boolean showRefund;// 显示退款按钮
	public boolean showComment;// 显示评论按钮
	public boolean showCancel;// 显示取消订单按钮
	public boolean showPayNow;// 显示立即支付按钮
	public boolean showLogistics; // 显示物流按钮

	/**
	 * Starts as an empty list, so the item count text shows 0 rather than failing when no goods
	 * are added.
	 */
	public List<OrderInfo> orderInfoList = new ArrayList<OrderInfo>();
	public String orderStatus;// 订单状态： 已取消
	public String orderTime;// 订单时间
	public float orderShouldPay;// 订单应付款
	public float orderAmount;// 订单实付款
	public boolean showOperation = true;// 是否显示订单操作层

	public float getOrderDiscount() {
		// Example: should pay 100.00 and paid 85.50 gives a discount of 14.50; floats may leave
		// small rounding error.
		return orderShouldPay - orderAmount;
	}
}
