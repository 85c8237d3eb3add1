/*
 * Cancels an order through the order API taken from SphApiFactory and reports back to the view: a
 * failure forwards only the message string to onCancelOrderFailed, and a success calls
 * onCancelOrderSuccess with nothing attached.
 */
package com.dorlaren.core.presenter.order;

import android.content.Context;

import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.core.contract.order.IOrderContract;
import com.dorlaren.sdk.api.ISphOrderApi;
import com.dorlaren.sdk.impl.SphApiFactory;

/**
 * 交易撤销
 */

public class OrderCancelPresenter implements IOrderContract.OrderCancelPresenter {

    private IOrderContract.OrderCancelView mView;
    private ISphOrderApi mOrderApi;

    public OrderCancelPresenter(Context context, IOrderContract.OrderCancelView view) {
        mView = view;
        mOrderApi = SphApiFactory.getInstance(context).getOrderApi();
    }

    @Override
    public void cancel(String orderId) {
        // The Void result carries no data, so success is signalled only by this callback being
        // invoked; the ApiException on failure is dropped and only msg reaches the view.
        mOrderApi.cancelOrder(orderId, new ApiUiListener<Void>() {
            @Override
            public void onSphFailed(ApiException ex, String msg) {
                mView.onCancelOrderFailed(msg);
            }

            @Override
            public void onSphApiSuccess(Void result) {
                mView.onCancelOrderSuccess();
            }
        });
    }
}
