/*
 * Loads two lists for the after-sale screens and passes each result or failure to the view. The
 * first is a paged list of orders that can still get an after-sale request; the second is the
 * unpaged list of requests already made. loadOrders resets the page to 1 before fetching, while
 * onLoadMoreOrders fetches whatever page mPageIndex holds, and that value only grows after a
 * non-empty page. The order callbacks run after the call returns and read mPageIndex at that
 * moment.
 */
package com.dorlaren.core.presenter;

import android.content.Context;

import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiErrorCode;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.core.contract.IApplyAfterSaleContract;
import com.dorlaren.sdk.api.ISphAfterSaleApi;
import com.dorlaren.sdk.api.ISphOrderApi;
import com.dorlaren.sdk.bean.OrderInfoBean;
import com.dorlaren.sdk.bean.sale.AfterSaleInfoBean;
import com.dorlaren.sdk.model.OrderStatus;

import java.util.List;

public class AfterSaleListPresenterImpl extends BasePresenter<IApplyAfterSaleContract.AfterSaleListView>
        implements IApplyAfterSaleContract.AfterSaleListPresenter{
    private ISphOrderApi mOrderApi;
    private ISphAfterSaleApi mAfterSaleApi;
    /**
     * Next order page to request; loadOrders sets it to 1, and it grows by one after each
     * non-empty page.
     */
    private int mPageIndex;
    public AfterSaleListPresenterImpl(Context context, IApplyAfterSaleContract.AfterSaleListView view) {
        super(context, view);
        mOrderApi = mApiFactory.getOrderApi();
        mAfterSaleApi = mApiFactory.getAfterSaleApi();
    }

    @Override
    public void start() {

    }

    private void getOrderList() {

        mOrderApi.getOrderList(OrderStatus.ORDER_TYPE_CAN_AFTER_SALE, mPageIndex, new ApiUiListener<List<OrderInfoBean>>() {
            @Override
            public void onSphFailed(ApiException ex, String msg) {
                // Empty-data and not-logged-in errors get their own handling; any other failure is
                // passed to the view with its message.
                if (ex.getErrorCode() == ApiErrorCode.ERROR_EMPTY_DATA) {
                    mView.onLoadMoreEmpty();
                } else if (ex.getErrorCode() == ApiErrorCode.ERROR_NOT_LOGIN) {
                    mView.onLoadDataFailed(ex.getErrorCode(), "请先登录");
                } else {
                    mView.onLoadDataFailed(ex.getErrorCode(), msg);
                }
            }

            @Override
            public void onSphApiSuccess(List<OrderInfoBean> data) {
                // The second argument is true past the first page, so the view can tell a
                // follow-up page from the first. The list is passed even when it is null or empty,
                // and the empty signal follows.
                mView.onLoadApplyOrderList(data, mPageIndex > 1);
                if (data == null || data.size() == 0) {
                    mView.onLoadMoreEmpty();
                } else {
                    // Only advanced when data arrives, so an empty or failed page is asked for
                    // again on the next load-more.
                    mPageIndex++;
                }
            }
        });
    }

    private void getAfterSaleInfoList() {
        mAfterSaleApi.getAfterSaleList(new ApiUiListener<List<AfterSaleInfoBean>>() {
            @Override
            public void onSphFailed(ApiException ex, String msg) {
                mView.onLoadDataFailed(ex.getErrorCode(), msg);
            }

            @Override
            public void onSphApiSuccess(List<AfterSaleInfoBean> data) {
                mView.onLoadAppliedInfoList(data);
            }
        });
    }

    @Override
    public void loadOrders() {
        mPageIndex = 1;
        getOrderList();
    }

    @Override
    public void onLoadMoreOrders() {
        getOrderList();
    }

    @Override
    public void loadAfterSaleList() {
        getAfterSaleInfoList();
    }
}
