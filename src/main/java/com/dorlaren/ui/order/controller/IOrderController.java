package com.dorlaren.ui.order.controller;

import com.galvaren.ui.module.IModuleController;
import com.dorlaren.ui.order.model.OrderInfo;
import com.dorlaren.ui.order.model.OrderModel;

/**
 * Callbacks fired by order list items; every method receives the whole OrderModel the item was
 * filled with, which may be null if the item was clicked before fillData.
 */
public interface IOrderController extends IModuleController {
	/**
	 * 点击订单项事件
	 * 
	 * @param orderModel
	 */
	void onOrderClick(OrderModel orderModel);

	/**
	 * 提醒order
	 * 
	 * @param orderModel
	 */
	void onOrderRemind(OrderModel orderModel);

	/**
	 * 确认order
	 * 
	 * @param orderModel
	 */
	void onOrderConfirm(OrderModel orderModel);

	/**
	 * 退款order
	 * 
	 * @param orderModel
	 */
	void onOrderRefund(OrderModel orderModel);

	/**
	 * 取消order
	 * 
	 * @param orderModel
	 */
	void onOrderCancel(OrderModel orderModel);

	/**
	 * 点击商品
	 * 
	 * @param orderModel
	 * @param info
	 * 
	 */
	void onGoodsItemClick(OrderModel orderModel, OrderInfo info);

	/**
	 * 立即付款
	 * 
	 * @param orderModel
	 */
	void onOrderPayNow(OrderModel orderModel);

	/**
	 * 查询物流
	 * 
	 * @param orderModel
	 */
	void onOrderQueryLogistics(OrderModel orderModel);

	/**
	 * 立即评论
	 * 
	 * @param orderModel
	 */
	void onOrderComment(OrderModel orderModel);
}
