/*
 * Asks the order API to send a shipping reminder for one order and tells the view whether the
 * request failed, with its message, or succeeded.
 */
package com.dorlaren.core.presenter.order;

import android.content.Context;

import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.core.contract.order.IOrderContract;
import com.dorlaren.sdk.api.ISphOrderApi;
import com.dorlaren.sdk.impl.SphApiFactory;

/**
 * 提醒发货
 *
 */

public class OrderRemindPresenter implements IOrderContract.OrderRemindPresenter {

    private IOrderContract.OrderRemindView mView;
    private ISphOrderApi mOrderApi;

    public OrderRemindPresenter(Context context, IOrderContract.OrderRemindView view) {
        mView = view;
        mOrderApi = SphApiFactory.getInstance(context).getOrderApi();
    }

    @Override
    public void remind(String orderId) {
        mOrderApi.remind(orderId, new ApiUiListener<Boolean>() {
            @Override
            public void onSphFailed(ApiException ex, String msg) {
                mView.onRemindOrderFailed(msg);
            }

            @Override
            public void onSphApiSuccess(Boolean isSuccess) {
                // The Boolean result is not inspected, so every success callback reaches
                // onRemindOrderSuccess, whether it carries true, false or null.
                mView.onRemindOrderSuccess();
            }

        });

    }
}
