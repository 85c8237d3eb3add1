/*
 * Renders one order as a card. The card shows a header with the order number and status, a
 * non-scrolling horizontal list of its goods, a total line, the order time and a bar of action
 * buttons. fillData copies the OrderModel into the views and hands the goods list and the model to
 * the inner OrderGoodsItemAdapter. bindController passes the same controller to that adapter.
 * Header and button clicks come back through onClick and go to the matching IOrderController
 * method with the current model, while goods-row clicks go through the adapter.
 */
package com.dorlaren.ui.order.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvaren.ui.module.IModuleController;
import com.galvaren.ui.module.IModuleView;
import com.dorlaren.ui.R;
import com.dorlaren.ui.order.controller.IOrderController;
import com.dorlaren.ui.order.controller.OrderGoodsItemAdapter;
import com.dorlaren.ui.order.model.OrderModel;
import com.dorlaren.widget.NoScrollHorizontalLayoutManager;
import com.dorlaren.widget.SphRecyclerView;

public class OrderModuleItemView extends LinearLayout implements IModuleView<OrderModel>, View.OnClickListener {

	private TextView mTitleView;
	private TextView mStatusView;
	private TextView mTotalView;
	private SphRecyclerView mGoodsListView;
	private OrderGoodsItemAdapter mAdapter;
	private OrderModel mModel;
	private IOrderController mController;
	private Button mDelOrderButton;
	private Button mConfirmdButton;
	private Button mLogisticsButton;
	private Button mPayNowButton;
	private Button mRemindButton;
	private Button mRefundButton;
	private Button mOrderCommentButton;
	private TextView mOrderTimeView;
	private final View mOperationView;
	private final View mDividerView;

	public OrderModuleItemView(Context context) {
		this(context, null);
	}

	public OrderModuleItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.order_item_view, this);
		mTitleView = (TextView) findViewById(R.id.tv_order_title);
		mStatusView = (TextView) findViewById(R.id.tv_order_status);
		mTotalView = (TextView) findViewById(R.id.tv_order_total);
		mOrderTimeView = (TextView) findViewById(R.id.tv_order_time);
		mGoodsListView = (SphRecyclerView) findViewById(R.id.rec_order_item_goods);
		// The goods row uses a layout manager that does not scroll, and scrolling is also turned
		// off on the view. A touch drag on the goods therefore stays with the outer order list.
		mGoodsListView.setLayoutManager(new NoScrollHorizontalLayoutManager(context));
		mGoodsListView.setEnableScroll(false);
		mAdapter = new OrderGoodsItemAdapter();
		mGoodsListView.setAdapter(mAdapter);
		mOperationView = findViewById(R.id.ll_order_operation_container);
		mDividerView = findViewById(R.id.view_divider);
		mDelOrderButton = (Button) findViewById(R.id.btn_order_cancel);
		mLogisticsButton = (Button) findViewById(R.id.btn_order_logistics);
		mOrderCommentButton = (Button) findViewById(R.id.btn_order_comment);
		mPayNowButton = (Button) findViewById(R.id.btn_order_pay_now);
		mRemindButton = (Button) findViewById(R.id.btn_order_remind);
		mRefundButton = (Button) findViewById(R.id.btn_order_refund);
		mConfirmdButton = (Button) findViewById(R.id.btn_order_confim);
		// Only the header container gets its click listener here. The action buttons get theirs in
		// showOperationButton.
		findViewById(R.id.ll_order_top_container).setOnClickListener(this);
	}

	@Override
	public View inflate() {
		return this;
	}

	@Override
	public void fillData(OrderModel data) {
		// The model is stored first, because both onClick and the goods adapter report this field
		// back to the controller.
		mModel = data;
		mTitleView.setText("订单编号：" + data.title);
		mStatusView.setText(data.orderStatus);
		mOrderTimeView.setText(data.orderTime);
		// The total is HTML with a bold count and big amount, rendered by Html.fromHtml. For
		// example, 2 goods and orderAmount 59.9 give "共2件商品 合计：￥59.90".
		mTotalView.setText(Html.fromHtml(String.format("共<b>%d</b>件商品 合计：<big>￥%.2f</big>",
				data.orderInfoList.size(), data.orderAmount, (data.getOrderDiscount() > 0 ? String.format(
						"已优惠：<big>￥%.2f</big>，", data.getOrderDiscount()) : ""))));
		// Hiding the operation bar also hides its divider. When the bar is hidden, the buttons
		// keep whatever visibility and listener they already had.
		if (!data.showOperation) {
			mOperationView.setVisibility(View.GONE);
			mDividerView.setVisibility(View.GONE);
		} else {
			mOperationView.setVisibility(View.VISIBLE);
			mDividerView.setVisibility(View.VISIBLE);
			showOperationButton(mDelOrderButton, data.showCancel);
			showOperationButton(mLogisticsButton, data.showLogistics);
			showOperationButton(mOrderCommentButton, data.showComment);
			showOperationButton(mPayNowButton, data.showPayNow);
			showOperationButton(mRemindButton, data.showRemind);
			showOperationButton(mRefundButton, data.showRefund);
			showOperationButton(mConfirmdButton, data.showConfirm);
		}
		// The adapter is given the new list reference and order model, then told to redraw.
		// Without notifyDataSetChanged, a recycled card would keep showing the previous order's
		// goods.
		mAdapter.setDataList(data.orderInfoList);
		mAdapter.setOrderModel(mModel);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Sets visibility and also registers this view as the button's click listener, so a button
	 * becomes clickable only after fillData has run with showOperation true.
	 */
	private void showOperationButton(View view, boolean isShowed) {
		view.setVisibility(isShowed ? View.VISIBLE : View.GONE);
		view.setOnClickListener(this);
	}

	@Override
	public void bindController(IModuleController controller) {
		// The controller must implement IOrderController, or this cast throws ClassCastException.
		// A null controller is accepted and turns clicks into no-ops.
		mController = (IOrderController) controller;
		mAdapter.setController(mController);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// With no controller bound, all clicks are ignored. Otherwise, the view's id chooses which
		// controller call receives mModel.
		if (null != mController) {
			if (id == R.id.ll_order_top_container) {
				mController.onOrderClick(mModel);
			}
			if (id == R.id.btn_order_cancel) {
				// 取消订单
				mController.onOrderCancel(mModel);
			}
			if (id == R.id.btn_order_confim) {
				// 确认订单
				mController.onOrderConfirm(mModel);
			}
			if (id == R.id.btn_order_refund) {
				// 退款
				mController.onOrderRefund(mModel);
			}
			if (id == R.id.btn_order_remind) {
				// 提醒发货
				mController.onOrderRemind(mModel);
			}
			if (id == R.id.btn_order_pay_now) {
				// 立即支付
				mController.onOrderPayNow(mModel);
			}
			if (id == R.id.btn_order_logistics) {
				// 查询物流
				mController.onOrderQueryLogistics(mModel);
			}
			if (id == R.id.btn_order_comment) {
				// 立即评论
				mController.onOrderComment(mModel);
			}
		}
	}
}
