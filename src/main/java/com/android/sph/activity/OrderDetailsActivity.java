/*
 * Shows one order passed in as a serialized intent extra, fills its labels and goods list, and
 * turns the two bottom buttons into actions chosen by the order's status string. The same status
 * is compared in onCreate to set texts and again in onClick to pick the action. Depending on
 * status, the buttons open payment, cancel the order through a reason popup and a signed POST
 * request, show a receipt popup, open logistics tracking, or open the comment screen. The outer
 * adapter shows one row holding the order id and an inner list of goods, whose images load through
 * the Volley queue created in onCreate. Popups fade a background shade view in and out, and a
 * successful cancel posts an EventBus event before closing.
 */
package com.android.sph.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.sph.R;
import com.android.sph.bean.OrderCancelOrderBean;
import com.android.sph.bean.OrderGetlistDataList;
import com.android.sph.bean.OrderGetlistDataListGoods;
import com.android.sph.city.ScrollerNumberPicker;
import com.android.sph.city.ScrollerNumberPicker.OnSelectListener;
import com.android.sph.class_.message.MessageEventTopayOrderReturn;
import com.android.sph.utils.IpUtil;
import com.android.sph.utils.SHA;
import com.android.sph.utils.SharedPreferencesUtil;
import com.android.sph.view.MyListview;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageCache;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.StringRequest;
import com.dorlaren.VolleyManager;
import com.dorlaren.activity.PaymentActivity;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.widget.UIProgress;
import com.ypy.eventbus.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements OnSelectListener so the cancel-reason picker can register this activity; both
 * callbacks are empty, so the choice leaves no state behind.
 */
public class OrderDetailsActivity extends SphBaseActivity implements
		OnClickListener, OnSelectListener {
	private Context mContext;
	private ImageButton back;
	private TextView title_bar_tv, order_status, order_num, hint, consignee,
			phone, address, pay, logistics_pay, coupon_status2, total_pay,
			pay_style, order_time, tv_addshop_goodsdetails,
			tv_buynow_goodsdetails, totalcost, coupon, price;
	private LinearLayout service_goodsdetails;
	private ImageView right_point;
	private MyListview lv;
	/**
	 * nonce and timestamp are overwritten on each cancel confirmation; userid and AccessKeys are
	 * read once in onCreate and later sent as POST parameters.
	 */
	private String nonce, timestamp, userid, AccessKeys;
	/**
	 * Background shade animated when a popup opens or closes; it must be bound in onCreate before
	 * any popup can be shown.
	 */
	private View view;
	/**
	 * Order total from getOrder_amount, shown as the paid amount and passed formatted to payment;
	 * this is separate from the goods subtotal computed from price times quantity.
	 */
	private float costAll;
	private OrderCancelOrderBean orderCancelOrderBean;
	private OrderGetlistDataList orderGetlistDataList;
	private LvpAdapter la;
	/**
	 * Created once in onCreate and shared by the cancel request and every goods image load.
	 */
	private RequestQueue mQueue;
	private CheckBox cb_collect_goodsdetails;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_details);
		view = findViewById(R.id.view);
		back = (ImageButton) findViewById(R.id.back);
		service_goodsdetails = (LinearLayout) findViewById(R.id.service_goodsdetails);
		title_bar_tv = (TextView) findViewById(R.id.title_bar_tv);
		order_status = (TextView) findViewById(R.id.order_status);
		order_num = (TextView) findViewById(R.id.order_num);
		hint = (TextView) findViewById(R.id.hint);
		consignee = (TextView) findViewById(R.id.consignee);
		phone = (TextView) findViewById(R.id.phone);
		address = (TextView) findViewById(R.id.address);
		right_point = (ImageView) findViewById(R.id.right_point);
		pay = (TextView) findViewById(R.id.pay);
		logistics_pay = (TextView) findViewById(R.id.logistics_pay);
		coupon_status2 = (TextView) findViewById(R.id.coupon_status2);
		total_pay = (TextView) findViewById(R.id.total_pay);
		pay_style = (TextView) findViewById(R.id.pay_style);
		order_time = (TextView) findViewById(R.id.order_time);
		tv_addshop_goodsdetails = (TextView) findViewById(R.id.tv_addshop_goodsdetails);
		tv_buynow_goodsdetails = (TextView) findViewById(R.id.tv_buynow_goodsdetails);
		totalcost = (TextView) findViewById(R.id.totalcost);
		coupon = (TextView) findViewById(R.id.coupon);
		price = (TextView) findViewById(R.id.price);
		lv = (MyListview) findViewById(R.id.lv);
		mContext = this;
		userid = SharedPreferencesUtil.getString(mContext, "userid");
		AccessKeys = SharedPreferencesUtil.getString(mContext, "AccessKeys");
		// The extra is a precondition: every later step dereferences it, so starting this screen
		// without it throws NullPointerException.
		orderGetlistDataList = (OrderGetlistDataList) getIntent()
				.getSerializableExtra("OrderGetlistDataList");
		right_point.setVisibility(View.GONE);
		title_bar_tv.setText("订单详情");
		// Status selects the status label, hint and button texts; a status matching none of the
		// four keeps the layout defaults, and onClick then does nothing for either action button.
		if (orderGetlistDataList.getOrder_status().equals("ORDER_WAIT_PAY")) {
			order_status.setText("待付款");
			tv_addshop_goodsdetails.setText("取消订单");
			tv_buynow_goodsdetails.setText("立即支付");
			hint.setText("您的订单已提交,请您在规定时间付款，以免订单自动取消");
		} else if (orderGetlistDataList.getOrder_status()
				.equals("ORDER_PAYED")) {
			hint.setText("感谢惠顾，商家会尽快给您安排发货");
			order_status.setText("待发货");
			// Hidden because onClick has no action on this button for this status; the same holds
			// for ORDER_FINISH below.
			tv_addshop_goodsdetails.setVisibility(View.GONE);
			tv_buynow_goodsdetails.setText("提醒发货");
		} else if (orderGetlistDataList.getOrder_status().equals(
				"ORDER_WAIT_CONFIRM_GOODS")) {
			hint.setText("商家已发货，请你注意查收");
			order_status.setText("待收货");
			tv_addshop_goodsdetails.setText("查询物流");
			tv_buynow_goodsdetails.setText("确认收货");
		} else if (orderGetlistDataList.getOrder_status().equals("ORDER_FINISH")) {
			hint.setText("期待您的神评论");
			order_status.setText("待评论");
			tv_addshop_goodsdetails.setVisibility(View.GONE);
			tv_buynow_goodsdetails.setText("评论");
		}
		order_num.setText("订单编号:" + orderGetlistDataList.getOrder_id());
		// Goods subtotal is the sum of price times quantity, both parsed from strings, so a
		// non-numeric value throws NumberFormatException. E.g. price "12.5" x num "2" plus price
		// "3" x num "1" gives 28.0, shown as "¥28.0", since float concatenation applies no fixed
		// decimals.
		float cost = 0;
		for (int i = 0; i < orderGetlistDataList.getGoods().size(); i++) {
			float price = Float.parseFloat(orderGetlistDataList.getGoods()
					.get(i).getGoods_price());
			cost += Float.parseFloat(orderGetlistDataList.getGoods().get(i)
					.getGoods_num())
					* price;
		}
		pay.setText("¥" + cost);
		logistics_pay.setText("¥" + orderGetlistDataList.getShipping_fee());
		consignee.setText(orderGetlistDataList.getReceiver_name());
		phone.setText(orderGetlistDataList.getReceiver_contact());
		address.setText(orderGetlistDataList.getReceiver_address());
		// The paid amount is taken from the server's order amount, not derived from the subtotal,
		// shipping fee and coupon shown beside it.
		costAll = orderGetlistDataList.getOrder_amount();
		total_pay.setText("¥" + costAll);
		pay_style.setText(orderGetlistDataList.getPayment_name());
		order_time.setText(SHA.getStrTime(orderGetlistDataList.getCreate_time()));
		// Must exist before rows are bound, since the inner adapter reads mQueue to load images.
		mQueue = VolleyManager.newRequestQueue(mContext);
		// Outer adapter wraps the whole order as a single row.
		la = new LvpAdapter(orderGetlistDataList);
		lv.setAdapter(la);
		totalcost.setText("总额:¥" + cost);
		coupon_status2.setText("¥"+orderGetlistDataList.getCouponAmount());
		coupon.setText("优惠券:¥"+orderGetlistDataList.getCouponAmount());
		price.setText("实付:¥" + costAll);
		// Listeners are set last, after all fields they read have been filled.
		back.setOnClickListener(this);
		service_goodsdetails.setOnClickListener(this);
		tv_addshop_goodsdetails.setOnClickListener(this);
		tv_buynow_goodsdetails.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			OrderDetailsActivity.this.finish();
			break;
		case R.id.service_goodsdetails:
			SphActivityManager.jumpToCustomerService(mContext);
			break;
		case R.id.tv_buynow_goodsdetails:
			// 根据订单的状态进入到不同的页面
			// 待付款
			if (orderGetlistDataList.getOrder_status().equals("ORDER_WAIT_PAY")) {
				// Pattern "#0.00" gives exactly two decimals and at least one integer digit:
				// costAll 28.5 becomes "28.50", 0.5 becomes "0.50".
				DecimalFormat myformat = new DecimalFormat();
				myformat.applyPattern("#0.00");
				Intent OrderConfirmationForOrder = new Intent(mContext,
						PaymentActivity.class);
				OrderConfirmationForOrder.putExtra("price",
						myformat.format(costAll));
				OrderConfirmationForOrder.putExtra("order_id",
						orderGetlistDataList.getOrder_id());
				Log.d("TAG240", orderGetlistDataList.getSys_trade_id());
				// The trade id travels under SphActivityManager.INTENT_ID alongside order_id and
				// the formatted price.
				OrderConfirmationForOrder.putExtra(SphActivityManager.INTENT_ID,
						orderGetlistDataList.getSys_trade_id());
				startActivity(OrderConfirmationForOrder);
				// This screen closes once payment opens, so leaving payment does not return here.
				finish();
				// 待发货
			} else if (orderGetlistDataList.getOrder_status().equals(
					"ORDER_PAYED")) {
				// Only a toast is shown for this status; no request is sent.
				UIProgress.showToast(mContext, getString(R.string.order_tips_remind_success));
				// 待收货
			} else if (orderGetlistDataList.getOrder_status().equals(
					"ORDER_WAIT_CONFIRM_GOODS")) {
				// Recomputes the same goods subtotal as onCreate for display in the receipt popup.
				float cost = 0;
				for (int i = 0; i < orderGetlistDataList.getGoods().size(); i++) {
					float price = Float.parseFloat(orderGetlistDataList
							.getGoods().get(i).getGoods_price());
					cost += Float.parseFloat(orderGetlistDataList.getGoods()
							.get(i).getGoods_num())
							* price;
				}
				View view = LayoutInflater.from(this).inflate(
						R.layout.order_pay_receive_verify, null);
				final PopupWindow pw = new PopupWindow(view,
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				TextView tv_goods_cost = (TextView) view
						.findViewById(R.id.tv_goods_cost);
				TextView tv_goods_name = (TextView) view
						.findViewById(R.id.tv_goods_name);
				TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
				// Both popup buttons dismiss the popup and then call recoverBg to fade the shade
				// out.
				tv_ok.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						pw.dismiss();
						recoverBg();
					}
				});
				TextView tv_cancel = (TextView) view
						.findViewById(R.id.tv_cancel);
				tv_cancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						pw.dismiss();
						recoverBg();
					}
				});
				pw.setAnimationStyle(R.style.popupwindow_anim_buynow);
				// Focusable lets the popup take touch and back-key input; outside touch is enabled
				// only after it is shown.
				pw.setFocusable(true);
				pw.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				pw.setOutsideTouchable(true);
				tv_goods_cost.setText("¥" + cost);
				// Only the first good's name is shown; an empty goods list throws
				// IndexOutOfBoundsException here.
				tv_goods_name.setText(orderGetlistDataList.getGoods().get(0)
						.getGoods_name());
				initPopupAnimBg();
				// 待评论
			} else if (orderGetlistDataList.getOrder_status().equals(
					"ORDER_FINISH")) {
				// The comment screen is opened without any extras.
				Intent comment = new Intent(mContext,
						EditCommentActivity.class);
				startActivity(comment);
			}
			break;
		case R.id.tv_addshop_goodsdetails:
			// 根据订单的状态进入到不同的页面
			// 待付款
			if (orderGetlistDataList.getOrder_status().equals("ORDER_WAIT_PAY")) {
				// Reasons fed to the picker; because the selection callbacks are empty, the cancel
				// request carries no reason.
				ArrayList<String> NumberPickerData = new ArrayList<String>();
				NumberPickerData.add("我不想买了");
				NumberPickerData.add("信息填写错误，重新购买");
				NumberPickerData.add("其他原因");
				View cancelOrder = LayoutInflater.from(this).inflate(
						R.layout.cancle_order, null);
				final PopupWindow pwCancelOrder = new PopupWindow(cancelOrder,
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				pwCancelOrder.setAnimationStyle(R.style.popupwindow_anim_buynow);
				pwCancelOrder.setFocusable(true);
				pwCancelOrder.setTouchable(true);
				pwCancelOrder.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				TextView cancel = (TextView) cancelOrder
						.findViewById(R.id.cancle);
				TextView ok = (TextView) cancelOrder.findViewById(R.id.ok);
				ScrollerNumberPicker snp = (ScrollerNumberPicker) cancelOrder
						.findViewById(R.id.snp);
				snp.setData(NumberPickerData);
				snp.setOnSelectListener(this);
				cancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						pwCancelOrder.dismiss();
						recoverBg();
					}
				});
				// Confirming closes the popup first, then builds and queues the cancel request;
				// the result arrives later on the listeners below.
				ok.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						pwCancelOrder.dismiss();
						recoverBg();
						// The signature is SHA over timestamp, nonce and the key, concatenated in
						// that order. Both are made fresh for each cancel request.
						timestamp = SHA.timesTamp();
						nonce = SHA.genRandomNum();
						StringRequest cancelOrder = new StringRequest(
								Method.POST, 
								IpUtil.CANCELORDER +"timestamp="+ timestamp+"&nonce="
										+ nonce+"&signature="
										+ SHA.sha(timestamp+nonce+"YOUR_API_SECRET"),
								new Listener<String>() {
									@Override
									public void onResponse(String response) {
										// The response is unicode-unescaped before fastjson parses
										// it, and success is compared against the string "true".
										String s = SHA
												.unescapeUnicode(response);
										orderCancelOrderBean = JSON
												.parseObject(
														s,
														OrderCancelOrderBean.class);

										if (orderCancelOrderBean.getSuccess()
												.equals("true")) {
											Toast.makeText(mContext, "取消成功",
													Toast.LENGTH_SHORT).show();
											// Posts an event with an empty payload so EventBus
											// subscribers of MessageEventTopayOrderReturn are
											// notified before this screen closes.
											EventBus.getDefault().post(
													new MessageEventTopayOrderReturn(
															""));
											OrderDetailsActivity.this.finish();
										} else {
											Toast.makeText(mContext, "取消失败",
													Toast.LENGTH_SHORT).show();
										}
									}
								}, new Response.ErrorListener() {
									@Override
									public void onErrorResponse(
											VolleyError error) {
										// Failures are only logged; no toast is shown and the
										// screen stays open.
										Log.e("TAG51", error.getMessage(),
												error);
									}
								}) {
							// The POST body carries the user id, AccessKeys and trade id, while
							// the signature fields travel in the URL query.
							protected Map<String, String> getParams()
									throws AuthFailureError {
								Map<String, String> map = new HashMap<String, String>();
								map.put("userid", userid);
								map.put("AccessKeys", AccessKeys);
								map.put("sys_trade_id",
										orderGetlistDataList.getSys_trade_id());
								return map;
							};
						};
						mQueue.add(cancelOrder);
					}
				});
				initPopupAnimBg();
				// 待发货
			} else if (orderGetlistDataList.getOrder_status().equals(
					"ORDER_PAYED")) {

				// 待收货
			} else if (orderGetlistDataList.getOrder_status().equals(
					"ORDER_WAIT_CONFIRM_GOODS")) {
				// Passes the three shipping fields under keys named like their getters.
				Intent wuliu = new Intent(mContext, LogisticsActivity.class);
				wuliu.putExtra("shipping_express_id",
						orderGetlistDataList.getShipping_express_id());
				wuliu.putExtra("shipping_express_en",
						orderGetlistDataList.getShipping_express_en());
				wuliu.putExtra("shipping_code",
						orderGetlistDataList.getShipping_code());
				startActivity(wuliu);
				// 待评论
			} else if (orderGetlistDataList.getOrder_status().equals(
					"ORDER_FINISH")) {

			}
			break;
		}
	}

	// 弹出阴影
	private void initPopupAnimBg() {
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.window_alpha_anim_begin);
		view.startAnimation(animation);
	}

	// 收回阴影
	private void recoverBg() {
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.window_alpha_anim_over);
		view.startAnimation(animation);
		view.setVisibility(View.GONE);
	}

	@Override
	public void endSelect(int id, String text) {

	}

	@Override
	public void selecting(int id, String text) {

	}

	private class ViewHold {
		private ImageView picture;
		private TextView name, cost, count;
	}

	private class ViewHoldPr {
		private MyListview item_lv;
		private TextView order_id;
	}

	/**
	 * Always reports one row, so the list shows a single order block whose inner list holds all
	 * goods.
	 */
	private class LvpAdapter extends BaseAdapter {
		private OrderGetlistDataList orderGetlistDataList;

		public LvpAdapter(OrderGetlistDataList orderGetlistDataList) {
			this.orderGetlistDataList = orderGetlistDataList;
		}

		@Override
		public int getCount() {
			return 1;
		}

		@Override
		public Object getItem(int position) {
			return orderGetlistDataList;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHoldPr vhp;
			if (convertView == null) {
				vhp = new ViewHoldPr();
				convertView = LayoutInflater.from(OrderDetailsActivity.this)
						.inflate(R.layout.item_orderdetails_lv, null);
				vhp.order_id = (TextView) convertView
						.findViewById(R.id.order_id);
				vhp.item_lv = (MyListview) convertView.findViewById(R.id.item_lv);
				convertView.setTag(vhp);
			} else {
				vhp = (ViewHoldPr) convertView.getTag();
			}
			vhp.order_id.setText(orderGetlistDataList.getOrder_id());
			// A fresh inner adapter is built on each bind, so a recycled row never keeps another
			// goods list.
			LvAdapter la = new LvAdapter(orderGetlistDataList.getGoods());
			vhp.item_lv.setAdapter(la);
			return convertView;
		}
	}

	/**
	 * One row per good; the count follows goodsList.size(), so a null list throws on first layout.
	 */
	private class LvAdapter extends BaseAdapter {
		private ArrayList<OrderGetlistDataListGoods> goodsList;

		public LvAdapter(ArrayList<OrderGetlistDataListGoods> goodsList) {
			this.goodsList = goodsList;
		}

		@Override
		public int getCount() {
			return goodsList.size();
		}

		@Override
		public Object getItem(int position) {
			return goodsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold vh;
			if (convertView == null) {
				vh = new ViewHold();
				convertView = LayoutInflater.from(OrderDetailsActivity.this)
						.inflate(R.layout.item_orderdetails_lv_lv, null);
				vh.picture = (ImageView) convertView.findViewById(R.id.picture);
				vh.name = (TextView) convertView.findViewById(R.id.name);
				vh.cost = (TextView) convertView.findViewById(R.id.cost);
				vh.count = (TextView) convertView.findViewById(R.id.count);
				convertView.setTag(vh);
			} else {
				vh = (ViewHold) convertView.getTag();
			}
			// Built per bind with a cache that stores nothing and always misses, so every bind
			// requests the image through mQueue.
			ImageLoader imageLoader = new ImageLoader(mQueue,
					new ImageCache() {
						@Override
						public void putBitmap(String key, Bitmap value) {
						}

						@Override
						public Bitmap getBitmap(String url) {
							return null;
						}
					});
			// Default and error resource ids are 0, so the listener sets nothing while loading or
			// on failure.
			ImageListener iListener = ImageLoader.getImageListener(vh.picture,
					0, 0);
			imageLoader.get(goodsList.get(position).getGoods_image(), iListener);
			vh.name.setText(goodsList.get(position).getGoods_name());
			vh.cost.setText(goodsList.get(position).getGoods_price());
			// Quantity is shown with an x prefix, e.g. "x2"; the price is shown as the raw string
			// without a currency sign.
			vh.count.setText("x" + goodsList.get(position).getGoods_num());
			return convertView;
		}
	}
}
