/*
 * Binds each unpaid order to a list row showing its id, creation time, item count and total, and
 * wires three actions per row: paying, cancelling and opening details. Pay starts PaymentActivity
 * with the price, order id and trade id. Cancel shows a bottom PopupWindow with a reason picker,
 * and its ok button sends a cancel request through SphOrderImpl. On success the row is removed,
 * the order's TopayStatus rows are deleted from the per-user database, and EventBus messages
 * report how many remain. The shared view passed to the constructor is animated when a popup
 * opens, and animated and hidden when one closes.
 */
package com.android.sph.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.sph.R;
import com.android.sph.activity.OrderDetailsActivity;
import com.android.sph.bean.OrderCancelOrderData;
import com.android.sph.bean.OrderGetlistDataList;
import com.android.sph.city.ScrollerNumberPicker;
import com.android.sph.class_.message.MessageEventCancelpayMessage;
import com.android.sph.class_.message.MessageEventTopay;
import com.android.sph.localsave.TopayStatus;
import com.android.sph.utils.SHA;
import com.android.sph.utils.SharedPreferencesUtil;
import com.android.sph.view.MyListview;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.dorlaren.activity.PaymentActivity;
import com.dorlaren.adapter.SphBaseAdapter;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.sdk.ISphOrderApi;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphUiListener;
import com.dorlaren.sdk.impl.SphOrderImpl;
import com.dorlaren.widget.UIProgress;
import com.ypy.eventbus.EventBus;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the popup close buttons and as the reason picker's select
 * listener; row buttons use a per-row MyOnclick instead.
 */
public class OrderToPayAdapter extends SphBaseAdapter implements View.OnClickListener, ScrollerNumberPicker.OnSelectListener {
	
	
	
	/**
	 * Formats order amounts with pattern "#0.00", so there are always two decimals: 12.5 becomes
	 * "12.50" and 0.5 becomes "0.50".
	 */
	private DecimalFormat myformat;
	private Context mContext;
	/**
	 * Holds the price of the row bound most recently by getView, so it changes as the list
	 * scrolls; each MyOnclick keeps its own copy taken at bind time.
	 */
	private String orderPrice;
	private String content;
	private Spanned spanned;
	private ListviewAdapterOrderCommonUse commonAdapter;
	
	/**
	 * Shared view from the constructor; initPopupAnimBg animates it when a popup opens, and
	 * recoverBg animates and hides it on close.
	 */
	private View view;
	private Animation animation;


	private PopupWindow pwPayStyle;


	/**
	 * The popup and its widgets are rebuilt on every cancel click; these fields point to the
	 * latest one, which both the ok and cancle handlers dismiss.
	 */
	private PopupWindow pwCancelOrder;
	private View cancelOrder;
	private ScrollerNumberPicker numberPicker;
	private TextView cancel;
	private TextView ok;

	/**
	 * Three fixed cancel reasons fed to the picker.
	 */
	private ArrayList<String> NumberPickerData;
	/**
	 * Read once at construction; it prefixes the database file name used when a cancellation
	 * succeeds.
	 */
	private String userid;

	/**
	 * Stores the context and the shared view; mData goes to SphBaseAdapter, whose mData field the
	 * cancel success path later edits.
	 */
	public OrderToPayAdapter(Context mContext, View view,View vi,
			List<OrderGetlistDataList> mData) {
		super(mContext, mData);
		this.mContext = mContext;
		this.view = view;
		/**
		 * 构建PopupWindow待选数据
		 */
		
		myformat = new DecimalFormat("#0.00");
		userid = SharedPreferencesUtil.getString(mContext, "userid");
		NumberPickerData = new ArrayList<String>();
		NumberPickerData.add("我不想买了");
		NumberPickerData.add("信息填写错误，重新购买");
		NumberPickerData.add("其他原因");
		
	}

	
	/**
	 * Reuses the ViewHold kept in the row's tag, then rebinds every field and listener, because a
	 * recycled row still carries the previous order's listeners.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final ViewHold vh;
		final OrderGetlistDataList mDataItem;
		if (convertView==null) {
			vh = new ViewHold();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_topay_lv, null);
			vh.tv_brandname_item_order = (TextView) convertView.findViewById(R.id.tv_brandname_item_order);
			vh.tv_status_item_order = (TextView) convertView.findViewById(R.id.tv_status_item_order);
			vh.tv_count_item_order = (TextView) convertView.findViewById(R.id.tv_count_item_order);
			vh.pay_now = (TextView) convertView.findViewById(R.id.pay_now);
			vh.cancle_order = (TextView) convertView.findViewById(R.id.cancle_order);
			vh.lv_item_topay = (MyListview) convertView.findViewById(R.id.lv_item_topay);
			convertView.setTag(vh);
		}else {
			vh = (ViewHold) convertView.getTag();
		}
		mDataItem = (OrderGetlistDataList) getItem(position);
		vh.tv_brandname_item_order.setText(mDataItem.getOrder_id());
		vh.tv_status_item_order.setText(SHA.getStrTime(mDataItem.getCreate_time()));
		// Sums goods_num over the order's goods, so quantities "2" and "3" give 5; a non-numeric
		// quantity makes Integer.parseInt throw NumberFormatException while binding.
		int count = 0;
		for (int i = 0; i < mDataItem.getGoods().size(); i++) {
			count+=Integer.parseInt(mDataItem.getGoods().get(i).getGoods_num());
		}
		orderPrice = myformat.format(mDataItem.getOrder_amount());
		// With count 5 and amount 12.5 this builds "共5个商品 合计:<font color='red'>¥ 12.50", which
		// Html.fromHtml renders with the price in red.
		content="共"+count+"个商品 "+"合计:<font color='red'>¥ "+orderPrice;
		spanned = Html.fromHtml(content);
		vh.tv_count_item_order.setText(spanned);
		// Each row gets its own inner adapter for the order's goods.
		commonAdapter = new ListviewAdapterOrderCommonUse(mContext,mDataItem);
		vh.lv_item_topay.setAdapter(commonAdapter);
		vh.lv_item_topay.setOnItemClickListener(new MyItemClick(position));
		// Both buttons share MyOnclick and are told apart by view id; each captures this row's
		// price, trade id and item, so later clicks act on the right order.
		vh.pay_now.setOnClickListener(new MyOnclick(orderPrice, mDataItem.getOrder_id(), mDataItem.getSys_trade_id(),mDataItem));
		vh.cancle_order.setOnClickListener(new MyOnclick(orderPrice, mDataItem.getShop_id(), mDataItem.getSys_trade_id(),mDataItem));
		return convertView;
	}
	/**
	 * Dispatches by view id; the popup's ok listener is a fresh MyOnclick built from the same
	 * trade id and item, so the request targets the row whose cancel was tapped.
	 */
	private class MyOnclick implements View.OnClickListener {
		
		private String order_id;
		private String sys_trade_id;
		private OrderGetlistDataList mDataItem;
		private String shop_id;
		private String cost;
		public MyOnclick(String text, String shop_id,String sys_trade_id,OrderGetlistDataList item) {
			this.cost = text;
			this.shop_id = shop_id;
			this.sys_trade_id = sys_trade_id;
			this.mDataItem = item;
			// order_id always comes from the item itself, whatever the second constructor argument
			// is.
			this.order_id = item.getOrder_id();
		}

		@Override
		public void onClick(View v) {
			Intent OrderConfirmationForOrder;
			switch (v.getId()) {
			case R.id.pay_now:
				OrderConfirmationForOrder = new Intent(
						mContext, PaymentActivity.class);
				// The price goes as the formatted string, such as "12.50".
				OrderConfirmationForOrder.putExtra("price", cost);
				OrderConfirmationForOrder.putExtra("order_id", order_id);
				Log.d("TAG240", sys_trade_id);
				OrderConfirmationForOrder.putExtra(SphActivityManager.INTENT_ID, sys_trade_id);
				mContext.startActivity(OrderConfirmationForOrder);
				
				break;
			case R.id.cancle_order:
				
				// The popup is shown at the bottom of the clicked view's window, with a
				// semi-transparent color drawable as its background, and is made focusable so it
				// receives input.
				cancelOrder = LayoutInflater.from(mContext).inflate(R.layout.cancle_order, null);
				pwCancelOrder = new PopupWindow(cancelOrder, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				pwCancelOrder.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#60000000")));//弹出后背景色
				pwCancelOrder.setAnimationStyle(R.style.popupwindow_anim_buynow);//弹出的动画效果
				pwCancelOrder.setFocusable(true);
				pwCancelOrder.setTouchable(true);
				pwCancelOrder.showAtLocation(v, Gravity.BOTTOM, 0, 0);					
				// Widgets are looked up after showAtLocation; cancle goes to the adapter's onClick
				// and ok to a new MyOnclick.
				cancel = (TextView) cancelOrder.findViewById(R.id.cancle);
				ok = (TextView) cancelOrder.findViewById(R.id.ok);
				numberPicker = (ScrollerNumberPicker) cancelOrder.findViewById(R.id.snp);
				// Both picker callbacks are empty, so the chosen reason stays in the picker;
				// cancelOrder below is called with the trade id alone.
				numberPicker.setData(NumberPickerData);
				numberPicker.setOnSelectListener(OrderToPayAdapter.this);
				cancel.setOnClickListener(OrderToPayAdapter.this);
				ok.setOnClickListener(new MyOnclick(orderPrice, shop_id, sys_trade_id,mDataItem));
				initPopupAnimBg();
				break;
			case R.id.ok:
				// The request's result comes back through the listener; the popup is dismissed
				// right after the call is made.
				ISphOrderApi mOrderApi = new SphOrderImpl(mContext);
				mOrderApi.cancelOrder(sys_trade_id, new SphUiListener<OrderCancelOrderData>() {
					@Override
					public void onSphFailed(SphApiException ex, String msg) {
						Toast.makeText(mContext, "订单取消失败:"+msg, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSphApiSuccess(OrderCancelOrderData data) {
						// A success callback can still report a refused cancel through
						// getCancelResult; that case only shows a toast and leaves the row in
						// place.
						if(data.getCancelResult()){
						UIProgress.showToast(mContext, "取消订单成功");
						
						// Removing the captured item and notifying drops the row before the
						// database update runs.
						if(mData!=null){
						mData.remove(mDataItem);}
						notifyDataSetChanged();
						EventBus.getDefault().post(new MessageEventCancelpayMessage(""));
						// Each user has a separate database file, named from the userid read in
						// the constructor.
						DbUtils db = DbUtils.create(mContext,userid+"topayStatus.db");
						try {
							db.delete(TopayStatus.class, WhereBuilder.b("order_id", "=", order_id));
							// After this order's rows are deleted, the remaining count is posted:
							// none left posts ("0", false), and three left posts ("3", true). A
							// DbException skips both events, although the row is already gone from
							// the list.
							List<TopayStatus> list = db.findAll(TopayStatus.class);
							if(list == null || list.size() == 0){
								EventBus.getDefault().post(new MessageEventTopay("0", false));
							}else{
								EventBus.getDefault().post(new MessageEventTopay(list.size()+"", true));
							}
						} catch (DbException e) {
							e.printStackTrace();
						}
						}else{
						Toast.makeText(mContext, "订单取消失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
				// The local copy reads the field, which holds the popup opened most recently.
				PopupWindow pwCancelOrder = OrderToPayAdapter.this.pwCancelOrder;
				pwCancelOrder.dismiss();
				recoverBg();
				break;
			default:
				break;
			}
		}
		
	}
	/**
	 * Captures the order's position at bind time, so a click on any goods row opens
	 * OrderDetailsActivity for the whole order, not for the goods item tapped.
	 */
	private class MyItemClick implements AdapterView.OnItemClickListener {

		private int num;

		public MyItemClick(int num) {
			this.num = num;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View itemView, int position,
				long id) {
			Intent orderDetails = new Intent(mContext,OrderDetailsActivity.class);
			Bundle bundle = new Bundle();
			
			// getItem(num) is cast to Serializable, so an item type that does not implement it
			// throws ClassCastException here.
			bundle.putSerializable("OrderGetlistDataList", (Serializable)getItem(num));
			orderDetails.putExtras(bundle);
			mContext.startActivity(orderDetails);
			
		}
		
		
	}
	/**
	 * Child views cached in the row's tag, so a reused row skips findViewById.
	 */
	private class ViewHold {
		TextView tv_brandname_item_order;
		TextView tv_status_item_order;
		TextView tv_count_item_order;
		TextView pay_now;
		TextView cancle_order;
		MyListview lv_item_topay;
	}
	/**
	 * Close handler for popup buttons: each case dismisses its popup and restores the shared view;
	 * cancle belongs to the cancel-order popup.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_payok_fragment_order_topay://PopupWindow已付款按钮
			
			pwPayStyle.dismiss();
			recoverBg();
			break;
		case R.id.cancel://返回键
			
			pwPayStyle.dismiss();
			recoverBg();
			break;
		case R.id.cancle://返回键
			pwCancelOrder.dismiss();
			recoverBg();
			break;
		default:
			break;
		}
		
	}


	 /**
	  * Plays the begin animation on the shared view when a popup opens.
	  */
	 private void initPopupAnimBg() {
		 animation = AnimationUtils.loadAnimation(mContext, R.anim.window_alpha_anim_begin);
		 view.startAnimation(animation);
	}
	
	
	/**
	 * Starts the over animation and then hides the view right away with GONE.
	 */
	private void recoverBg() {
		
		animation = AnimationUtils.loadAnimation(mContext, R.anim.window_alpha_anim_over);
		view.startAnimation(animation);

		view.setVisibility(View.GONE);
	}
	/**
	 * Picker callbacks take no action on selection.
	 */
	@Override
	public void endSelect(int id, String text) {
		
	}
	@Override
	public void selecting(int id, String text) {
		
	}
	
}
