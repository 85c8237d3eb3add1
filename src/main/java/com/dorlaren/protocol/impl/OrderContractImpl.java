/*
 * Shows a paged list of orders filtered by the view's order status and handles each per-order
 * action. loadData resets to page 1, and loadMoreData requests the current mPage. The list
 * callback advances mPage only after a non-empty page, so a failed or empty page is requested
 * again at the same index. Cancel and confirm go through reused dialogs and call the order API;
 * they then update the local order database and post the remaining to-pay or to-receive count over
 * EventBus before notifying the view. Other actions open detail, payment, logistics, after-sale or
 * comment screens using the OrderInfoBean held in each model's sourceData.
 */
package com.dorlaren.protocol.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.sph.class_.message.MessageEventCancelpayMessage;
import com.android.sph.class_.message.MessageEventReceiver;
import com.android.sph.class_.message.MessageEventTopay;
import com.android.sph.view.OrderCancelDialog;
import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiErrorCode;
import com.galvaren.core.sdk.exception.ApiException;
import com.galvaren.ui.module.IModuleControllerView;
import com.dorlaren.SphLog;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.db.DbOrder;
import com.dorlaren.db.SphDbFactory;
import com.dorlaren.module.ModuleDataConverter;
import com.dorlaren.protocol.IOrderContract;
import com.dorlaren.sdk.api.ISphOrderApi;
import com.dorlaren.sdk.bean.OrderInfoBean;
import com.dorlaren.ui.order.model.OrderInfo;
import com.dorlaren.ui.order.model.OrderModel;
import com.dorlaren.view.OrderConfirmDialog;
import com.ypy.eventbus.EventBus;

import java.util.List;

public class OrderContractImpl extends BasePresenter<IOrderContract.IView> implements IOrderContract {

    /**
     * Next page to request. It starts at 1 and is incremented only when a page returns data. A
     * value of 1 or less means the first page, which selects onLoadData/onLoadEmptyData instead of
     * the load-more callbacks.
     */
    private int mPage = 1;
    private ISphOrderApi mOrderApi;
    private OrderCancelDialog mOrderCancelDialog;
    private OrderConfirmDialog mOrderConfirmDialog;

    private DbOrder mDbOrder;

    public OrderContractImpl(Context context, IOrderContract.IView view) {
        super(context, view);
        mOrderApi = getApiFactory().getOrderApi();
        mDbOrder = SphDbFactory.getFactory(context).getDbOrder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void loadData() {
        mPage = 1;
        loadPageData(mPage);
    }

    /**
     * pageIndex is sent as given, but the callbacks decide first page versus load-more by reading
     * mPage when the response arrives, not by the requested index.
     */
    private void loadPageData(int pageIndex) {
        mOrderApi.getOrderList(mView.getOrderStatus(), pageIndex, new ApiUiListener<List<OrderInfoBean>>() {
            @Override
            public void onSphFailed(ApiException ex, String msg) {
                // Not-logged-in and empty-data codes get their own view callbacks. The empty case
                // tells an empty first page apart from the end of the list. Any other code passes
                // the server message to onLoadDataError.
                if (ex.getErrorCode() == ApiErrorCode.ERROR_NOT_LOGIN) {
                    mView.onNotLogin();
                } else if (ex.getErrorCode() == ApiErrorCode.ERROR_EMPTY_DATA) {
                    if (mPage <= 1) {
                        mView.onLoadEmptyData();
                    } else {
                        mView.onLoadMoreEmptyData();
                    }
                } else {
                    mView.onLoadDataError(msg);
                }
            }

            @Override
            public void onSphApiSuccess(List<OrderInfoBean> data) {
                if (data != null && data.size() > 0) {
                    List<OrderModel> result = ModuleDataConverter.toOrderModel(data);
                    if (mPage <= 1) {
                        mView.onLoadData(result);
                    } else {
                        mView.onLoadMoreData(result);
                    }
                    // Example: after loadData, the first non-empty page moves mPage from 1 to 2.
                    // The next loadMoreData then requests page 2, and its result goes to
                    // onLoadMoreData.
                    mPage++;
                } else {
                    // A null or empty list is handled the same way as the empty-data error code.
                    if (mPage <= 1) {
                        mView.onLoadEmptyData();
                    } else {
                        mView.onLoadMoreEmptyData();
                    }
                }
            }
        });
    }

    @Override
    public void loadMoreData() {
        loadPageData(mPage);
    }

    @Override
    public void onGoodsItemClick(OrderModel model, OrderInfo item) {
        onOrderClick(model);
    }

    @Override
    public void onOrderClick(OrderModel model) {
        SphActivityManager.jumpToOrderDetail(mContext, (OrderInfoBean) model.sourceData);
    }

    @Override
    public void onOrderCancel(final OrderModel model) {
        // The dialog is created once and reused. Its OK listener is replaced on every call, so it
        // cancels the order passed most recently. mContext must be an Activity for the cast to
        // succeed.
        if (mOrderCancelDialog == null) {
            mOrderCancelDialog = new OrderCancelDialog((Activity) mContext);
        }
        mOrderCancelDialog.setOnOKClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCancelOrder(model);
            }
        });
        mOrderCancelDialog.show();
    }

    private void doCancelOrder(final OrderModel model) {
        final OrderInfoBean orderInfo = (OrderInfoBean) model.sourceData;
        mView.onOrderProgress();
        mOrderApi.cancelOrder(orderInfo.getSys_trade_id(), new ApiUiListener<Void>() {
            @Override
            public void onSphFailed(ApiException e, String msg) {
                mView.onOrderCancelError(msg);
            }

            @Override
            public void onSphApiSuccess(Void aVoid) {
                // After a successful cancel, the order is removed from the local to-pay records
                // and the remaining to-pay count is posted. The boolean in MessageEventTopay is
                // true only when that count is above zero; otherwise "0" and false are sent.
                EventBus.getDefault().post(new MessageEventCancelpayMessage(""));
                mDbOrder.delToPayOrder(orderInfo.getOrder_id());
                long count = mDbOrder.getToPayCount();
                if (count > 0) {
                    EventBus.getDefault().post(new MessageEventTopay(String.valueOf(count), true));
                } else {
                    EventBus.getDefault().post(new MessageEventTopay("0", false));

                }
                mView.onOrderCancelSuccess(model);
            }
        });
    }

    @Override
    public void onOrderPayNow(OrderModel model) {
        OrderInfoBean orderInfo = (OrderInfoBean) model.sourceData;
        SphActivityManager.jumpToPay((Activity) mContext, orderInfo.getSys_trade_id(), String.valueOf(model.orderAmount));
    }

    @Override
    public void onOrderConfirm(final OrderModel model) {
        if (mOrderConfirmDialog == null) {
            mOrderConfirmDialog = new OrderConfirmDialog(mContext);
        }
        mOrderConfirmDialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm dialog is dismissed before the request starts. Here the order is
                // identified by model.orderNo rather than by the source bean.
                mOrderConfirmDialog.dismiss();
                mView.onOrderProgress();
                getApiFactory().getOrderApi().confirmOrder(model.orderNo, new ApiUiListener<Void>() {
                    @Override
                    public void onSphFailed(ApiException ex, String msg) {
                        mView.onOrderConfirmError(msg);
                    }

                    @Override
                    public void onSphApiSuccess(Void data) {
                        // Follows the cancel path but for to-receive records: the order is removed
                        // locally, then MessageEventReceiver is posted with the remaining count
                        // and whether it is above zero.
                        mDbOrder.delToRecOrder(model.orderNo);
                        long count = mDbOrder.getToRecCount();
                        if (count > 0) {
                            EventBus.getDefault().post(new MessageEventReceiver(String.valueOf(count), true));
                        } else {
                            EventBus.getDefault().post(new MessageEventReceiver("0", false));

                        }
                        mView.onOrderConfirmSuccess(model);
                    }
                });
            }
        });
        mOrderConfirmDialog.setTitle(model.title);
        mOrderConfirmDialog.setPrice(String.valueOf(model.orderAmount));
        mOrderConfirmDialog.show(mView.getContentView());
    }

    @Override
    public void onOrderQueryLogistics(OrderModel model) {
        OrderInfoBean orderInfo = (OrderInfoBean) model.sourceData;
        // Without an express id the logistics screen is not opened. The order number is only
        // logged, and the view gets no callback.
        if (TextUtils.isEmpty(orderInfo.getExpress_id())) {
            SphLog.e("物流编号为空，不跳转查询，订单号：" + model.orderNo);
        } else {
            SphActivityManager.jumpToOrderLogistics(mContext, orderInfo.getExpress_id(),
                    orderInfo.getExpress_en(), orderInfo.getShipping_code());
        }
    }

    @Override
    public void onOrderRefund(OrderModel orderModel) {
        OrderInfoBean orderInfoBean = (OrderInfoBean) orderModel.sourceData;
        SphActivityManager.jumpToAfterSaleList((Activity) mContext, orderInfoBean);
    }

    @Override
    public void onOrderComment(OrderModel model) {
        OrderInfoBean item = (OrderInfoBean) model.sourceData;
        SphActivityManager.jumpToOrderGoodsCommentList((Activity) mContext, item);
    }

    @Override
    public void onOrderRemind(OrderModel model) {
        getApiFactory().getOrderApi().remind(model.orderNo, new ApiUiListener<Boolean>() {
            @Override
            public void onSphFailed(ApiException ex, String msg) {
                mView.onOrderRemindError(msg);
            }

            @Override
            public void onSphApiSuccess(Boolean data) {
                mView.onOrderRemindSuccess();
            }
        });
    }

    @Override
    public IModuleControllerView getControllerView() {
        return null;
    }
}
