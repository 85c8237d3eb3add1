/*
 * Loads one order's detail for the detail screen and caches it. It hands the view an address built
 * from the receiver fields, the discount list, the goods, the full detail and a status. Cancel and
 * remind go to helper presenters built on the same view. Refund and address change both depend on
 * the cached detail, so they only act after start() has loaded it.
 */
package com.dorlaren.core.presenter;

import android.content.Context;

import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiErrorCode;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.core.contract.IOrderDetailContract;
import com.dorlaren.core.contract.order.IOrderContract;
import com.dorlaren.core.presenter.order.OrderCancelPresenter;
import com.dorlaren.core.presenter.order.OrderRemindPresenter;
import com.dorlaren.sdk.api.ISphOrderApi;
import com.dorlaren.sdk.bean.MemberAddressBean;
import com.dorlaren.sdk.bean.OrderDetailBean;
import com.dorlaren.sdk.model.OrderStatus;

/**
 * 描述:订单详情的实现类
 */

public class OrderDetailPresenterImpl extends BasePresenter<IOrderDetailContract.View> implements IOrderDetailContract.Presenter {

    /**
     * As with any field initializer, this runs after the BasePresenter constructor has finished.
     */
    private ISphOrderApi mOrderApi = mApiFactory.getOrderApi();
    /**
     * Set only by a successful, non-null load in start(); refund and modifyAddress read it.
     */
    private OrderDetailBean mOrderDetail;
    private IOrderContract.OrderCancelPresenter mOrderCancelPresenter;
    private IOrderContract.OrderRemindPresenter mOrderRemindPresenter;

    public OrderDetailPresenterImpl(Context context, IOrderDetailContract.View view) {
        super(context, view);
        // Both helpers report to the same view, so their results reach this screen directly.
        mOrderCancelPresenter = new OrderCancelPresenter(context, view);
        mOrderRemindPresenter = new OrderRemindPresenter(context, view);
    }

    @Override
    public void start() {
        // The order id and its id type are read from the view at call time.
        mOrderApi.getOrderDetail(mView.getOrderIdType(), mView.getOrderId(), new ApiUiListener<OrderDetailBean>() {
            @Override
            public void onSphFailed(ApiException e, String errorMsg) {
                mView.onLoadOrderFailed(errorMsg);
            }

            @Override
            public void onSphApiSuccess(OrderDetailBean data) {
                if (data == null) {
                    // A null body is routed into the failure path with an empty-data error, so the
                    // view gets the same failure callback either way.
                    onSphFailed(new ApiException(ApiErrorCode.ERROR_EMPTY_DATA), "未获取到订单数据");
                } else {
                    OrderDetailPresenterImpl.this.mOrderDetail = data;
                    // The order holds only flat receiver name, contact and address fields, so a
                    // MemberAddressBean is built from them to reuse the view's address display.
                    MemberAddressBean address = new MemberAddressBean();
                    address.setName(data.getReceiver_name());
                    address.setContact(data.getReceiver_contact());
                    address.setArea(data.getReceiver_address());
                    mView.onLoadAddress(address);
                    // The discount list is pushed only when it is non-empty; otherwise no discount
                    // callback is made.
                    if (data.getPmt_list() != null && data.getPmt_list().size() > 0) {
                        mView.onLoadPmtList(data.getPmt_list());
                    }
                    mView.onLoadGoods(data.getGoods());
                    mView.onLoadOrderDetail(data);
                    mView.onLoadOrderStatus(OrderStatus.valueOf(data.getOrder_status()));
                }
            }
        });
    }

    @Override
    public void cancel(String id) {
        mOrderCancelPresenter.cancel(id);
    }

    @Override
    public void remind(String id) {
        mOrderRemindPresenter.remind(id);
    }

    @Override
    public void refund() {
        if (mOrderDetail == null || isEmpty(mOrderDetail.getGoods())) {
            // The first argument carries the error message: on failure the other three are null,
            // and on success the message is null.
            mView.onRefundOrder("数据尚未准备好！", null, null, null);
            return;
        }
        mView.onRefundOrder(null, mOrderDetail.getOrder_id(), mOrderDetail, mOrderDetail.getGoods());
    }

    @Override
    public void modifyAddress(String addressId) {
        // Without a loaded detail the call returns silently with no view callback.
        if (mOrderDetail != null) {
            // Only orders still waiting for payment may change address, and the request is keyed
            // by the system trade id, not the order id.
            if (mOrderDetail.getOrder_status() != OrderStatus.ORDER_TYPE_WAIT_TO_PAY.getCode()) {
                mView.onUpdateAddressFailed("该订单状态不允许修改收货地址");
            } else {
                mOrderApi.updateOrderAddress(mOrderDetail.getSys_trade_id(), addressId, new ApiUiListener<Void>() {
                    @Override
                    public void onSphFailed(ApiException e, String errorMsg) {
                        mView.onUpdateAddressFailed(errorMsg);
                    }

                    @Override
                    public void onSphApiSuccess(Void data) {
                        mView.onUpdateAddressSuccess();
                    }
                });
            }
        }
    }
}
