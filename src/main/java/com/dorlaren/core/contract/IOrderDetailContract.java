/*
 * Order detail contract: the view exposes the order id and its id type, receives the detail,
 * status, address, goods and promotion list, and reports address updates and load failures. Both
 * sides also extend the cancel and remind contracts from IOrderContract, so one presenter serves
 * cancel, remind, address change and refund on this screen.
 */
package com.dorlaren.core.contract;

import com.dorlaren.core.ISphPresenter;
import com.dorlaren.core.ISphView;
import com.dorlaren.core.contract.order.IOrderContract;
import com.dorlaren.sdk.bean.MemberAddressBean;
import com.dorlaren.sdk.bean.OrderDetailBean;
import com.dorlaren.sdk.bean.OrderGoodsBean;
import com.dorlaren.sdk.bean.PmtInfo;
import com.dorlaren.sdk.model.OrderStatus;

import java.util.List;

public interface IOrderDetailContract {

	interface View extends ISphView<Presenter>,
			IOrderContract.OrderCancelView,
			IOrderContract.OrderRemindView {
		String getOrderId();
		int getOrderIdType();

		void onLoadOrderDetail(OrderDetailBean info);
		void onLoadOrderStatus(OrderStatus statusInfo);
		void onLoadAddress(MemberAddressBean addressInfo);
		void onUpdateAddressSuccess();
		void onUpdateAddressFailed(String message);
		void onLoadGoods(List<OrderGoodsBean> goodsBeanList);
		void onLoadPmtList(List<PmtInfo> pmtList);
		/**
		 * Gives the view the order id, order number, detail and goods together in one call.
		 */
		void onRefundOrder(String orderId, String orderSn, OrderDetailBean orderInfo, List<OrderGoodsBean> goodsBeanList);
		void onLoadOrderFailed(String message);
	}

	interface Presenter extends ISphPresenter,
			IOrderContract.OrderCancelPresenter,
			IOrderContract.OrderRemindPresenter {
		void modifyAddress(String addressId);
		void refund();
	}
}
