/*
 * Shows one order's details and the actions allowed for its status. onCreate reads an
 * OrderInfoBean from the launching intent, shows a loading indicator and starts a presenter from
 * SphPresenterFactory. The presenter asks getOrderId and getOrderIdType which id to query, then
 * fills the screen through the IOrderDetailContract.View callbacks. onClick routes each button to
 * another screen through SphActivityManager, to a presenter action (remind, cancel,
 * modifyAddress), or straight to the order API to confirm receipt. Whether the intent's order is
 * waiting to pay decides throughout whether the sys trade id or the order id is used.
 */
package com.dorlaren.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.class_.message.MessageEventReceiver;
import com.android.sph.view.OrderCancelDialog;
import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.adapter.OrderDetailGoodsAdapter;
import com.dorlaren.adapter.OrderDiscountInfoAdapter;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.core.contract.IOrderDetailContract;
import com.dorlaren.core.presenter.SphPresenterFactory;
import com.dorlaren.db.DbOrder;
import com.dorlaren.db.SphDbFactory;
import com.dorlaren.model.GoodsDetailAttribute;
import com.dorlaren.sdk.bean.MemberAddressBean;
import com.dorlaren.sdk.bean.OrderDetailBean;
import com.dorlaren.sdk.bean.OrderGoodsBean;
import com.dorlaren.sdk.bean.OrderInfoBean;
import com.dorlaren.sdk.api.ISphOrderApi;
import com.dorlaren.sdk.bean.PmtInfo;
import com.dorlaren.sdk.model.OrderStatus;
import com.dorlaren.view.OrderConfirmDialog;
import com.dorlaren.widget.UIProgress;
import com.ypy.eventbus.EventBus;

import java.util.List;

/**
 * 订单详情页面
 */
public class OrderDetailActivity extends SphBaseActivity implements View.OnClickListener, IOrderDetailContract.View {

    /**
     * Full detail from the presenter; it stays null until onLoadOrderDetail runs, which is why the
     * customer-service click checks it first.
     */
    private OrderDetailBean mOrderDetail;
    /**
     * Summary passed in under "INTENT_ID". Its order_status, not mStatus, picks the id used for
     * every query, and its express fields feed the logistics screen.
     */
    private OrderInfoBean mOrderInfoBean;
    /**
     * Address on screen. The presenter sets it on load, the address picker result replaces it, and
     * it goes back to the picker as the current selection.
     */
    private MemberAddressBean mCurrentAddress;
    /**
     * Last status the presenter reported; only the customer-service click reads it.
     */
    private OrderStatus mStatus;
    private View mCustomerServiceView;

    private ListView mGoodsListView, mDiscountListView;
    private View mQueryButton, mAlterButton;
    private View mCommentButton, mApplyButton, mConfirmButton;

    private TextView mCancelButton, mPayButton, mPhoneNumView, mAddressView, mOrderStatusView;
    private TextView mReceiverNameView, mTotalMoneyView, mRealPaymentView;
    private TextView mOrderCreateTimeView, mOrderNumberView, mOrderPayWayView, mOrderFreightView;
    private TextView mOrderModifyAddressView;
    private View mOrderAddressView;

    private OrderDetailGoodsAdapter mAdapter;
    private OrderDiscountInfoAdapter mDiscountInfoAdapter;

    /**
     * Created only when the intent carries an order; otherwise the activity finishes without one.
     */
    private IOrderDetailContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detial);
        // Views are looked up before the presenter starts, so they exist when its callbacks
        // arrive.
        initialView();
        mOrderInfoBean = getIntent().getParcelableExtra("INTENT_ID");

        // Without the extra, the screen shows a toast and closes, and no presenter is created.
        if (null == mOrderInfoBean) {
            UIProgress.showToast(this, "参数错误");
            finish();
        } else {
            // The loading indicator is dismissed in onLoadOrderDetail or onLoadOrderFailed.
            UIProgress.showLoading(this);
            mPresenter = SphPresenterFactory.getInstance(this).getOrderDetailPresenter(this);
            mPresenter.start();
        }
    }

    /**
     * Registers this activity as click listener on each button. The address row is not registered
     * here; only setButtonVisibilityByStatus registers it, for wait-to-pay orders, so only those
     * orders can change address.
     */
    private void initialView() {
        findViewById(R.id.back).setOnClickListener(this);
        mCustomerServiceView = findViewById(R.id.img_order_detail_services);
        mCustomerServiceView.setOnClickListener(this);
        mGoodsListView = (ListView) findViewById(R.id.lv_order_goods);
        mDiscountListView = (ListView) findViewById(R.id.lv_order_discount_info);
        mAlterButton = findViewById(R.id.btn_order_alert);
        mAlterButton.setOnClickListener(this);
        mQueryButton = findViewById(R.id.btn_order_query);
        mQueryButton.setOnClickListener(this);
        mConfirmButton = findViewById(R.id.btn_order_confirm);
        mConfirmButton.setOnClickListener(this);
        mCommentButton = findViewById(R.id.btn_order_comment);
        mCommentButton.setOnClickListener(this);
        mApplyButton = findViewById(R.id.btn_order_apply);
        mApplyButton.setOnClickListener(this);
        mCancelButton = (TextView) findViewById(R.id.btn_order_cancel);
        mCancelButton.setOnClickListener(this);
        mPayButton = (TextView) findViewById(R.id.btn_order_pay);
        mPayButton.setOnClickListener(this);

        mPhoneNumView = (TextView) findViewById(R.id.tv_order_phone_num);
        mOrderStatusView = (TextView) findViewById(R.id.tv_order_status);
        mReceiverNameView = (TextView) findViewById(R.id.tv_order_receiver_name);
        mAddressView = (TextView) findViewById(R.id.tv_order_receiver_address);
        mTotalMoneyView = (TextView) findViewById(R.id.tv_order_total_money);
        mRealPaymentView = (TextView) findViewById(R.id.tv_order_real_payment);
        mOrderCreateTimeView = (TextView) findViewById(R.id.tv_order_create_time);
        mOrderNumberView = (TextView) findViewById(R.id.tv_order_number);
        mOrderPayWayView = (TextView) findViewById(R.id.tv_order_pay_way);
        mOrderFreightView = (TextView) findViewById(R.id.tv_order_freight);
        mOrderModifyAddressView = (TextView) findViewById(R.id.tv_order_detail_modify_address);
        mOrderAddressView = findViewById(R.id.ll_order_detail_address);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.img_order_detail_services:
                // Before the detail has loaded there is nothing to send to customer service, so
                // the user is asked to wait.
                if (null == mOrderDetail) {
                    UIProgress.showToast(this, "请稍等订单数据加载完毕");
                    return;
                }
                String orderId;
                // Uses the status from the presenter. For a wait-to-pay order the sys trade id
                // becomes the title.
                if (mStatus == OrderStatus.ORDER_TYPE_WAIT_TO_PAY) {
                    orderId = mOrderDetail.getSys_trade_id();
                } else {
                    orderId = mOrderDetail.getOrder_id();
                }
                // The attribute sent to customer service has TYPE_ORDER, the shown id as title,
                // the order amount as price and the first goods item's image, and item_url is
                // always order_id.
                GoodsDetailAttribute attr = new GoodsDetailAttribute();
                attr.setType(GoodsDetailAttribute.TYPE_ORDER);
                attr.title = orderId;
                attr.price = mOrderDetail.getOrder_amount();
                attr.image_url = mOrderDetail.getGoods().get(0).getGoods_image();
                attr.item_url = mOrderDetail.getOrder_id();
                SphActivityManager.jumpToCustomerService(this, attr);
                break;
            case R.id.btn_order_alert:
                // The outcome comes back through onRemindOrderSuccess or onRemindOrderFailed.
                mPresenter.remind(getOrderId());
                break;
            case R.id.btn_order_query:
                // Express id, company code and shipping code come from the intent summary, not
                // from the loaded detail.
                SphActivityManager.jumpToOrderLogistics(this, mOrderInfoBean.getExpress_id(),
                        mOrderInfoBean.getExpress_en(), mOrderInfoBean.getShipping_code());
                break;
            case R.id.btn_order_comment:
                SphActivityManager.jumpToOrderGoodsCommentList(this, mOrderInfoBean);
                break;
            case R.id.btn_order_confirm:
                // Confirming receipt calls the order API directly instead of going through the
                // presenter.
                final OrderConfirmDialog confirmDialog = new OrderConfirmDialog(this);
                confirmDialog.setOnConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getApiV2Factory().getOrderApi().confirmOrder(getOrderId(), new ApiUiListener<Void>() {
                            @Override
                            public void onSphFailed(ApiException e, String msg) {
                                UIProgress.showToast(getContext(), msg);
                            }

                            @Override
                            public void onSphApiSuccess(Void data) {
                                // After success, removes the order from the local to-receive table
                                // and posts the remaining count over EventBus. With 3 left it
                                // posts ("3", true); with none it posts ("0", false). The screen
                                // then closes.
                                DbOrder mDbOrder = SphDbFactory.getFactory(getContext()).getDbOrder();
                                mDbOrder.delToRecOrder(getOrderId());
                                long size = mDbOrder.getToRecCount();
                                if (size > 0) {
                                    EventBus.getDefault().post(new MessageEventReceiver(String.valueOf(size), true));
                                } else {
                                    EventBus.getDefault().post(new MessageEventReceiver("0", false));
                                }
                                finish();
                            }
                        });
                    }
                });
                confirmDialog.setTitle(mOrderDetail.getSys_trade_id());
                // Price is the displayed real-payment text, with its "¥" prefix.
                confirmDialog.setPrice(mRealPaymentView.getText().toString());
                confirmDialog.show(getWindow().getDecorView());
                break;
            case R.id.btn_order_apply:
                SphActivityManager.jumpToAfterSaleList(this, mOrderInfoBean);
                break;
            case R.id.btn_order_cancel:
                // The OK button hands the cancel to the presenter; onCancelOrderSuccess closes the
                // screen, and onCancelOrderFailed shows the message.
                final OrderCancelDialog cancelDialog = new OrderCancelDialog(this);
                cancelDialog.setOnOKClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.cancel(getOrderId());
                    }
                });
                cancelDialog.show();
                break;
            case R.id.btn_order_pay:
                // Pays the id from getOrderId for the detail's order amount.
                SphActivityManager.jumpToPay(this, getOrderId(), mOrderDetail.getOrder_amount());
                break;
            case R.id.ll_order_detail_address:
                // Opens the address list, passing true and the current address; the chosen address
                // returns in onActivityResult.
                SphActivityManager.jumpToAddressList(this, true, mCurrentAddress);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10086: address selection request
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
            // The returned address is read from the "data" extra, stored, and sent to the
            // presenter by id; the outcome arrives in onUpdateAddressSuccess or
            // onUpdateAddressFailed.
            if (null != data) {
                mCurrentAddress = data.getParcelableExtra("data");
                mPresenter.modifyAddress(mCurrentAddress.getId());
            }
        }
        // Any child screen returning result code 1 closes this one, whatever the request code.
        if (resultCode == 1) {
            finish();
        }
    }

    @Override
    public void onLoadOrderStatus(OrderStatus status) {
        // The status text and buttons are updated before the status is stored.
        setButtonVisibilityByStatus(status);
        mStatus = status;
    }

    @Override
    public void onLoadAddress(MemberAddressBean address) {
        // Stored even when null; the text fields change only for a non-null address, so earlier
        // values stay on screen.
        mCurrentAddress = address;
        if (null != address) {
            mReceiverNameView.setText(address.getName());
            mPhoneNumView.setText(address.getContact());
            mAddressView.setText(address.getArea());
        }
    }

    @Override
    public int getOrderIdType() {
        // Wait-to-pay orders are queried by primary id, the others by plain id; this must match
        // the choice in getOrderId.
        return mOrderInfoBean.getOrder_status() == OrderStatus.ORDER_TYPE_WAIT_TO_PAY.getCode() ? ISphOrderApi.ORDER_DETAIL_TYPE_PRIMARY_ID : ISphOrderApi.ORDER_DETAIL_TYPE_ID;
    }

    @Override
    public String getOrderId() {
        // Same test as getOrderIdType, e.g. a wait-to-pay order returns sys_trade_id. Remind,
        // cancel, confirm and pay all use this id.
        return mOrderInfoBean.getOrder_status() == OrderStatus.ORDER_TYPE_WAIT_TO_PAY.getCode() ?
                mOrderInfoBean.getSys_trade_id() : mOrderInfoBean.getOrder_id();
    }

    @Override
    public void onLoadOrderFailed(String msg) {
        // Ends the loading started in onCreate so a failed load doesn't leave the indicator up.
        UIProgress.dismissLoading();
        UIProgress.showToast(this, msg);
    }

    @Override
    public void onLoadGoods(List<OrderGoodsBean> goods) {
        // A null or empty list keeps the current adapter instead of clearing the goods list.
        if (null != goods && goods.size() > 0) {
            mAdapter = new OrderDetailGoodsAdapter(this, goods);
            mGoodsListView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onLoadOrderDetail(OrderDetailBean data) {
        // The detail is stored before the adapter is built, so the customer-service click finds it
        // from now on.
        UIProgress.dismissLoading();
        mCustomerServiceView.setVisibility(View.VISIBLE);
        mOrderDetail = data;
        mAdapter = new OrderDetailGoodsAdapter(this, mOrderDetail.getGoods());
        // Extend model is switched off for this list, and the adapter also handles item clicks.
        mAdapter.setExtendModel(false);
        mGoodsListView.setAdapter(mAdapter);
        mGoodsListView.setOnItemClickListener(mAdapter);

        // Amounts are shown as the bean's strings with a "¥" prefix, without reformatting.
        mTotalMoneyView.setText("¥" + mOrderDetail.getGoods_amount());
        mTotalMoneyView.getPaint().setFakeBoldText(true);
        mRealPaymentView.setText("¥" + mOrderDetail.getOrder_amount());
        mRealPaymentView.getPaint().setFakeBoldText(true);
        // Create time is converted for display by getPHPTime.
        mOrderCreateTimeView.setText(SphActivityManager.getPHPTime(mOrderDetail.getCreate_time()));
        mOrderStatusView.setText(mOrderDetail.getOrder_status_text());
        // The number shown follows the intent summary's status, the same rule as getOrderId.
        if (mOrderInfoBean.getOrder_status() == OrderStatus.ORDER_TYPE_WAIT_TO_PAY.getCode()) {
            mOrderNumberView.setText(mOrderDetail.getSys_trade_id());
        } else {
            mOrderNumberView.setText(mOrderDetail.getOrder_id());
        }
        // An empty payment name shows "无".
        mOrderPayWayView.setText(TextUtils.isEmpty(mOrderDetail.getPayment_name()) ? "无" : mOrderDetail.getPayment_name());
        // Goods amount is parsed with Float.parseFloat; zero or less hides the pay button. The
        // wait-to-pay case of setButtonVisibilityByStatus makes it visible again, so this hiding
        // holds only if the status callback came first.
        if (Float.parseFloat(mOrderDetail.getGoods_amount()) <= 0) {
            mPayButton.setVisibility(View.GONE);
        }
        mOrderFreightView.setText("¥" + data.getShipping_fee());
    }

    @Override
    public void onLoadPmtList(List<PmtInfo> pmtList) {
        // Each call builds a fresh adapter with view type 1 and replaces the list's adapter.
        mDiscountInfoAdapter = new OrderDiscountInfoAdapter(this);
        mDiscountInfoAdapter.addAll(pmtList);
        mDiscountInfoAdapter.setViewType(1);
        mDiscountListView.setAdapter(mDiscountInfoAdapter);
    }

    @Override
    public void onRefundOrder(String orderId, String reason, OrderDetailBean orderDetail, List<OrderGoodsBean> goodsList) {

    }

    @Override
    public void onUpdateAddressFailed(String msg) {
        // The previous address stays on screen and in mCurrentAddress.
        UIProgress.showToast(this, msg);
    }

    @Override
    public void onUpdateAddressSuccess() {
        UIProgress.showToast(this, "您的收货地址更改成功");
        if (null != mCurrentAddress) {
            // Joins area and street address with a space before redisplaying. For example, area "A
            // District" and address "No. 5" give "A District No. 5".
            mCurrentAddress.setArea(String.format("%s %s", mCurrentAddress.getArea(), mCurrentAddress.getAddress()));
            onLoadAddress(mCurrentAddress);
        }
    }

    /**
     * Sets the status text from the enum's name, then each case shown sets all seven buttons; a
     * status without a case leaves them as they were.
     */
    private void setButtonVisibilityByStatus(OrderStatus status) {
        mOrderStatusView.setText(status.getName());
        switch (status) {
            // Waiting to pay: cancel and pay, plus the modify-address hint and a clickable address
            // row. No later case removes that listener.
            case ORDER_TYPE_WAIT_TO_PAY:
                mCancelButton.setVisibility(View.VISIBLE);
                mPayButton.setVisibility(View.VISIBLE);
                mQueryButton.setVisibility(View.GONE);
                mAlterButton.setVisibility(View.GONE);
                mCommentButton.setVisibility(View.GONE);
                mApplyButton.setVisibility(View.GONE);
                mConfirmButton.setVisibility(View.GONE);
                mOrderModifyAddressView.setVisibility(View.VISIBLE);
                mOrderAddressView.setOnClickListener(this);
                break;
            // This case leaves the address row as it already is.
            case ORDER_TYPE_REC:
                mCancelButton.setVisibility(View.GONE);
                mPayButton.setVisibility(View.GONE);
                mQueryButton.setVisibility(View.VISIBLE);
                mAlterButton.setVisibility(View.GONE);
                mCommentButton.setVisibility(View.GONE);
                mApplyButton.setVisibility(View.GONE);
                mConfirmButton.setVisibility(View.VISIBLE);
                break;
            // Waiting to ship: only the remind button.
            case ORDER_TYPE_WAIT_SHIP:
                mCancelButton.setVisibility(View.GONE);
                mPayButton.setVisibility(View.GONE);
                mQueryButton.setVisibility(View.GONE);
                mAlterButton.setVisibility(View.VISIBLE);
                mCommentButton.setVisibility(View.GONE);
                mApplyButton.setVisibility(View.GONE);
                mConfirmButton.setVisibility(View.GONE);
                break;
            // Shipped: logistics query, after-sale and confirm receipt.
            case ORDER_TYPE_SHIPPED:
                mCancelButton.setVisibility(View.GONE);
                mPayButton.setVisibility(View.GONE);
                mQueryButton.setVisibility(View.VISIBLE);
                mAlterButton.setVisibility(View.GONE);
                mCommentButton.setVisibility(View.GONE);
                mApplyButton.setVisibility(View.VISIBLE);
                mConfirmButton.setVisibility(View.VISIBLE);
                break;
            // Awaiting a comment: comment and after-sale.
            case ORDER_TYPE_COMMENT:
                mCancelButton.setVisibility(View.GONE);
                mPayButton.setVisibility(View.GONE);
                mQueryButton.setVisibility(View.GONE);
                mAlterButton.setVisibility(View.GONE);
                mCommentButton.setVisibility(View.VISIBLE);
                mApplyButton.setVisibility(View.VISIBLE);
                mConfirmButton.setVisibility(View.GONE);
                break;
            // These four statuses share one layout that shows only after-sale.
            case ORDER_TYPE_COMMENTED:
            case ORDER_TYPE_FINISH:
            case ORDER_TYPE_CAN_AFTER_SALE:
            case ORDER_TYPE_RETURN_PART:
                mCancelButton.setVisibility(View.GONE);
                mPayButton.setVisibility(View.GONE);
                mQueryButton.setVisibility(View.GONE);
                mAlterButton.setVisibility(View.GONE);
                mCommentButton.setVisibility(View.GONE);
                mApplyButton.setVisibility(View.VISIBLE);
                mConfirmButton.setVisibility(View.GONE);
                break;
            // Unknown status still shows after-sale.
            case ORDER_TYPE_UNKNOWN:
                mCancelButton.setVisibility(View.GONE);
                mPayButton.setVisibility(View.GONE);
                mQueryButton.setVisibility(View.GONE);
                mAlterButton.setVisibility(View.GONE);
                mCommentButton.setVisibility(View.GONE);
                mApplyButton.setVisibility(View.VISIBLE);
                mConfirmButton.setVisibility(View.GONE);
                break;
            // Fully returned: only the logistics query.
            case ORDER_TYPE_RETURN_ALL:
                mCancelButton.setVisibility(View.GONE);
                mPayButton.setVisibility(View.GONE);
                mQueryButton.setVisibility(View.VISIBLE);
                mAlterButton.setVisibility(View.GONE);
                mCommentButton.setVisibility(View.GONE);
                mApplyButton.setVisibility(View.GONE);
                mConfirmButton.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onCancelOrderSuccess() {
        // A cancelled order has nothing left to show, so the screen closes.
        UIProgress.showToast(this, "订单取消成功");
        finish();
    }

    @Override
    public void onCancelOrderFailed(String msg) {
        UIProgress.showToast(this, msg);
    }

    @Override
    public void onRemindOrderSuccess() {
        // The screen stays open after a reminder.
        UIProgress.showToast(this, "提醒发货成功");
    }

    @Override
    public void onRemindOrderFailed(String msg) {
        UIProgress.showToast(this, msg);
    }

}
