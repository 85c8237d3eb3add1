/*
 * Declares order list paging on top of every operation inherited from IOrderController. The IView
 * supplies the order status filter and its Android content view. It receives list, load-more and
 * empty states, success or error results for confirm, cancel and remind, and progress and
 * not-logged-in signals.
 */
package com.dorlaren.protocol;

import android.view.View;

import com.dorlaren.sdk.model.OrderStatus;
import com.dorlaren.ui.order.controller.IOrderController;
import com.dorlaren.ui.order.model.OrderModel;

import java.util.List;

public interface IOrderContract extends IOrderController {

  void loadData();

  void loadMoreData();

  interface IView {

    OrderStatus getOrderStatus();

    View getContentView();

    void onLoadData(List<OrderModel> orders);

    void onLoadDataError(String error);

    void onLoadEmptyData();

    void onLoadMoreData(List<OrderModel> orders);

    void onLoadMoreEmptyData();

    void onOrderConfirmSuccess(OrderModel order);

    void onOrderConfirmError(String error);

    void onOrderCancelSuccess(OrderModel order);

    void onOrderCancelError(String error);

    void onOrderProgress();

    void onOrderRemindSuccess();

    void onOrderRemindError(String error);

    void onNotLogin();

  }

}
