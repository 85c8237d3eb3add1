/*
 * Backs a list of orders awaiting delivery. Each row shows the shop name, a status text, a
 * red-priced summary of item count and total, and a nested list of that order's goods. getView
 * inflates a row only when no recycled view is given, caches its widgets in a ViewHold and
 * attaches the reminder and after-sale listeners once. Everything that depends on the position is
 * rebound on every call. The after-sale listener finds its order through the position stored in
 * the button's tag, and tapping any goods line opens the details screen for the whole order.
 */
package com.android.sph.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.activity.ApplyForAfterSaleActivity;
import com.android.sph.activity.OrderDetailsActivity;
import com.android.sph.bean.OrderGetlistData;
import com.android.sph.bean.OrderGetlistDataList;
import com.android.sph.bean.OrderGetlistDataListGoods;
import com.android.sph.view.MyListview;
import com.android.volley.RequestQueue;
import com.dorlaren.widget.UIProgress;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class OrderDeliverAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Kept as returned by getList(); count, item lookup and every click handler index into this
	 * list by row position.
	 */
	private ArrayList<OrderGetlistDataList> OGDataList;
	private RequestQueue mQueue;
	/**
	 * content and spanned are scratch values that getView rebuilds for each row it binds.
	 */
	private String content;
	private Spanned spanned;
	private DecimalFormat myformat;

	public OrderDeliverAdapter(Context mContext, OrderGetlistData orderGetlistBean, RequestQueue mQueue) {
		this.mContext = mContext;
		this.OGDataList = orderGetlistBean.getList();
		this.mQueue = mQueue;
		// Always prints two decimals with at least one integer digit, e.g. 17 → "17.00" and 0.5 →
		// "0.50".
		myformat = new DecimalFormat("#0.00");
	}

	@Override
	public int getCount() {
		return OGDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return OGDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position, since the orders carry no id used here.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold vh;
		// Listeners created in this branch stay with the view when it is recycled for other
		// positions, so they must not capture position and instead read it from the tag.
		if (convertView == null) {
			vh = new ViewHold();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_deliver_lv, null);
			// 在ListView的里面找到这个TextView
			vh.tv_brandname_item_order = (TextView) convertView.findViewById(R.id.tv_brandname_item_order);
			vh.tv_status_item_order = (TextView) convertView.findViewById(R.id.tv_status_item_order);
			vh.tv_count_item_order = (TextView) convertView.findViewById(R.id.tv_count_item_order);
			vh.query = (TextView) convertView.findViewById(R.id.query);
			vh.alert = (TextView) convertView.findViewById(R.id.alert);
			vh.alert.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					UIProgress.showToast(mContext, "已催促商家，请您耐心等待");
				}
			});
			vh.lv_item_deliver = (MyListview) convertView.findViewById(R.id.lv_item_deliver);
			vh.tuikuan = (TextView) convertView.findViewById(R.id.tv_tuikuan);
			vh.tuikuan.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tag holds the position set during the latest bind, so a recycled row
					// acts on the order it currently shows.
					OrderGetlistDataList OrderGetlistData = (OrderGetlistDataList) getItem((Integer) v.getTag());
					// Only the first goods line is sent to the after-sale screen; an order with no
					// goods ignores the tap.
					if (OrderGetlistData != null && !OrderGetlistData.getGoods().isEmpty()) {
						Intent intent = new Intent(mContext, ApplyForAfterSaleActivity.class);
						intent.putExtra("order_id", OrderGetlistData.getOrder_id());
						intent.putExtra("time", OrderGetlistData.getCreate_time());
						intent.putExtra("image", OrderGetlistData.getGoods().get(0).getGoods_image());
						intent.putExtra("name", OrderGetlistData.getGoods().get(0).getGoods_name());
						intent.putExtra("price", OrderGetlistData.getGoods().get(0).getGoods_price());
						intent.putExtra("count", OrderGetlistData.getGoods().get(0).getGoods_num());
						intent.putExtra("goods_id", OrderGetlistData.getGoods().get(0).getId());
						intent.putExtra("status", OrderGetlistData.getOrder_status());
						// NEW_TASK lets startActivity succeed when mContext is not an Activity.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
					}
				}
			});
			// 设置tag标签
			convertView.setTag(vh);
		} else {// 复用已有的条目
			vh = (ViewHold) convertView.getTag();
		}
		OrderGetlistDataList OrderGetlistData = OGDataList.get(position);
		// Must be set on every bind, not only on inflate, or a recycled button would still point
		// at its old order.
		vh.tuikuan.setTag(position);

		vh.tv_brandname_item_order.setText(OrderGetlistData.getShop_name());
		int num = 0;
		float f = 0.00f;
		// num sums quantities and f sums price × quantity; e.g. goods (2, "3.50") and (1, "10")
		// give num 3 and f 17.0, shown as "17.00". A non-numeric quantity or price throws
		// NumberFormatException.
		for (int j = 0; j < OrderGetlistData.getGoods().size(); j++) {// 遍历该商品的list
			num += Integer.parseInt((OrderGetlistData.getGoods().get(j).getGoods_num()));// 商品数量累计
			float price = Float.parseFloat(OrderGetlistData.getGoods().get(j).getGoods_price());// 每个商品价格
			f += price * Float.parseFloat((OrderGetlistData.getGoods().get(j).getGoods_num()));
		}

		// A fresh goods adapter is built on each bind and also supplies the status text for the
		// order's status code.
		ListviewAdapterOrderCommonUse adapter = new ListviewAdapterOrderCommonUse(mContext, OrderGetlistData);
		String d = myformat.format(f);
		content = "共" + num + "个商品 合计:<font color='red'>\u00a5" + d;
		spanned = Html.fromHtml(content);
		vh.tv_count_item_order.setText(spanned);
		vh.tv_status_item_order.setText(adapter.getOrderStatus(OrderGetlistData.getOrder_status()));
		// The listener is replaced on each bind so it carries the current row position.
		vh.lv_item_deliver.setOnItemClickListener(new MyItemClick(position));
		vh.lv_item_deliver.setAdapter(adapter);
		return convertView;
	}

	private class ViewHold {

		private TextView tv_brandname_item_order;
		private TextView tv_status_item_order;
		private TextView tv_count_item_order;
		private MyListview lv_item_deliver;
		public TextView tuikuan;
		private TextView query;
		private TextView alert;
	}

	// 点击事件
	private class MyItemClick implements AdapterView.OnItemClickListener {
		/**
		 * Index of the outer order row, not of the goods line that was tapped.
		 */
		private int num;

		public MyItemClick(int num) {
			this.num = num;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(mContext, OrderDetailsActivity.class);
			// 订单详情点击事件
			Bundle bundle = new Bundle();
			// The whole order is serialized, whichever goods line was tapped.
			bundle.putSerializable("OrderGetlistDataList", OGDataList.get(num));
			intent.putExtras(bundle);
			// 写入目标intent
			mContext.startActivity(intent);
		}
	}


}
