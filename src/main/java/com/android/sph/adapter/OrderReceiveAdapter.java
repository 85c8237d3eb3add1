/*
 * Backs a list of orders awaiting receipt. Each row shows the order id, its creation time, a count
 * and total summary and a nested goods list, plus buttons for logistics lookup, confirming receipt
 * and after-sale. Confirming runs in steps: goods_verify opens a bottom popup showing the total
 * and the first goods name; its OK button posts a signed confirm request; on success a second
 * signed request reloads orders with status "3" and refreshes the list, after which the order's
 * local ReceiverStatus row is deleted and the remaining count is posted on EventBus. The popup and
 * its views live in adapter fields, so only the latest popup is tracked. userid and AccessKeys are
 * read once in the constructor and sent in every request body.
 */
package com.android.sph.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.sph.R;
import com.android.sph.activity.ApplyForAfterSaleActivity;
import com.android.sph.activity.LogisticsActivity;
import com.android.sph.activity.OrderDetailsActivity;
import com.android.sph.bean.ConfirmorderBean;
import com.android.sph.bean.OrderGetlistBean;
import com.android.sph.bean.OrderGetlistData;
import com.android.sph.bean.OrderGetlistDataList;
import com.android.sph.bean.OrderGetlistDataListGoods;
import com.android.sph.class_.message.MessageEventReceiver;
import com.android.sph.localsave.ReceiverStatus;
import com.android.sph.utils.IpUtil;
import com.android.sph.utils.ProgressBarUtils;
import com.android.sph.utils.SHA;
import com.android.sph.utils.SharedPreferencesUtil;
import com.android.sph.view.MyListview;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.ypy.eventbus.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderReceiveAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<OrderGetlistDataList> OGDataList;
	private RequestQueue mQueue;
	/**
	 * Read from shared preferences only in the constructor; a later change needs a new adapter.
	 */
	private String userid;// 用户id
	private String AccessKeys;// accessKeys
	private String content;
	private Spanned spanned;
	private DecimalFormat myformat;
	/**
	 * pw and the views below are replaced each time a popup opens; the OK and cancel handlers
	 * dismiss whatever pw holds then.
	 */
	private PopupWindow pw;
	private TextView tv_ok;
	private TextView tv_cancel;
	private TextView tv_goods_cost;
	private TextView tv_goods_name;
	/**
	 * Overwritten before each request is built, so they only hold the most recent pair.
	 */
	private String timestamp;
	private String nonce;
	/**
	 * Hold the last parsed response of each request type.
	 */
	private OrderGetlistBean orderGetlistBean;
	private ConfirmorderBean confirmorderBean;

	public OrderReceiveAdapter(Context mContext, OrderGetlistData orderGetlistBean, RequestQueue mQueue) {
		this.mContext = mContext;
		this.OGDataList = orderGetlistBean.getList();
		this.mQueue = mQueue;
		// 初始化用户信息
		userid = SharedPreferencesUtil.getString(mContext, "userid");
		this.AccessKeys = SharedPreferencesUtil.getString(mContext, "AccessKeys");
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold vh;
		if (convertView == null) {
			vh = new ViewHold();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_receive_lv, null);
			// 在ListView的里面找到这个TextView
			vh.tv_brandname_item_order = (TextView) convertView.findViewById(R.id.tv_brandname_item_order);
			vh.tv_status_item_order = (TextView) convertView.findViewById(R.id.tv_status_item_order);
			vh.tv_count_item_order = (TextView) convertView.findViewById(R.id.tv_count_item_order);
			vh.query = (TextView) convertView.findViewById(R.id.query);
			vh.goods_verify = (TextView) convertView.findViewById(R.id.goods_verify);
			vh.lv_item_receive = (MyListview) convertView.findViewById(R.id.lv_item_receive);
			vh.tuikuan = (TextView) convertView.findViewById(R.id.tv_tuikuan);
			vh.tuikuan.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Same tag lookup as the after-sale button in getView: the position comes from
					// the latest bind.
					OrderGetlistDataList OrderGetlistData = (OrderGetlistDataList) getItem((Integer) v.getTag());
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
						mContext.startActivity(intent);
					}
				}
			});
			// 设置tag标签
			convertView.setTag(vh);
		} else {// 复用已有的条目
			vh = (ViewHold) convertView.getTag();
		}
		// 与条目设置数据

		// 订单号
		vh.tv_brandname_item_order.setText(OGDataList.get(position).getOrder_id());
		// 下单的时间
		String svtime = OGDataList.get(position).getCreate_time();
		// The status view is reused to show the order's creation time.
		vh.tv_status_item_order.setText(SHA.getStrTime(svtime));

		int num = 0;
		float f = 0.00f;
		// Same count and total sum as the deliver list; f is kept unformatted for the popup.
		for (int j = 0; j < OGDataList.get(position).getGoods().size(); j++) {// 遍历该商品的list
			num += Integer.parseInt((OGDataList.get(position).getGoods().get(j).getGoods_num()));// 商品数量累计
			float price = Float.parseFloat(OGDataList.get(position).getGoods().get(j).getGoods_price());// 每个商品价格
			f += price * Float.parseFloat((OGDataList.get(position).getGoods().get(j).getGoods_num()));// 累加
		}
		String d = myformat.format(f);// 保留两位小数

		content = "共" + num + "个商品 合计:<font color='red'>\u00a5" + d;
		spanned = Html.fromHtml(content);
		vh.tv_count_item_order.setText(spanned);

		// New listeners on each bind so they carry the current position; only goods_verify needs
		// the total.
		vh.goods_verify.setOnClickListener(new Onclick(position, f));
		vh.query.setOnClickListener(new Onclick(position));
		vh.tuikuan.setTag(position);

		vh.lv_item_receive.setOnItemClickListener(new MyItemClick(position));

		ListviewAdapterOrderCommonUse adapter = new ListviewAdapterOrderCommonUse(mContext, OGDataList.get(position));
		vh.lv_item_receive.setAdapter(adapter);
		return convertView;
	}

	private class ViewHold {

		private TextView tv_brandname_item_order;
		private TextView tv_status_item_order;
		private TextView tv_count_item_order;
		private TextView goods_verify, query;
		private MyListview lv_item_receive;
		public TextView tuikuan;
	}

	/**
	 * One listener class dispatches on the clicked view's id. The no-argument form leaves position
	 * at 0 and is used only for cancel, which does not read it.
	 */
	private class Onclick implements View.OnClickListener {
		private int position;
		private float mf;

		public Onclick() {

		}

		public Onclick(int pos) {
			position = pos;
		}

		public Onclick(int pos, float f) {
			position = pos;
			mf = f;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Hands the order's shipping fields to the logistics screen.
			case R.id.query:
				Intent intent = new Intent(mContext, LogisticsActivity.class);
				intent.putExtra("shipping_express_id", OGDataList.get(position).getShipping_express_id());
				intent.putExtra("shipping_express_en", OGDataList.get(position).getShipping_express_en());
				intent.putExtra("shipping_code", OGDataList.get(position).getShipping_code());
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
				break;
			case R.id.goods_verify:
				// A new popup is inflated on each tap; the OK handler gets the row position so the
				// confirm step knows which order to send.
				View mView = LayoutInflater.from(mContext).inflate(R.layout.order_pay_receive_verify, null);
				pw = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				tv_goods_cost = (TextView) mView.findViewById(R.id.tv_goods_cost);
				tv_goods_name = (TextView) mView.findViewById(R.id.tv_goods_name);
				tv_ok = (TextView) mView.findViewById(R.id.tv_ok);
				tv_ok.setOnClickListener(new Onclick(position));
				tv_cancel = (TextView) mView.findViewById(R.id.tv_cancel);
				tv_cancel.setOnClickListener(new Onclick());
				pw.setAnimationStyle(R.style.popupwindow_anim_buynow);
				pw.setFocusable(true);
				pw.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				pw.setOutsideTouchable(true);
				// Uses the raw float, so a total of 17 shows as "¥17.0" rather than "17.00".
				tv_goods_cost.setText("\u00a5" + mf);
				// Shows only the first goods line's name; the order must have at least one goods
				// line.
				tv_goods_name.setText(OGDataList.get(position).getGoods().get(0).getGoods_name());
				break;
			case R.id.tv_ok:// 确认收货
				// The progress bar started here is stopped on every outcome below, including both
				// error listeners and both failure branches.
				final ProgressBarUtils pbu = new ProgressBarUtils();
				pbu.progressBarRun(mContext);
				// timestamp and nonce go into both the URL and the signature. Each request
				// below gets its own fresh pair.
				timestamp = SHA.timesTamp();
				nonce = SHA.genRandomNum();
				StringRequest confirmOrder = new StringRequest(Request.Method.POST, IpUtil.CONFIRMORDER + "timestamp=" + timestamp + "&nonce=" + nonce
						+ "&signature=" + SHA.sha(timestamp + nonce + "API_SIGN_SECRET"), new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// Responses are unescaped before fastjson parses them, and success is
						// compared as the string "true".
						String data = SHA.unescapeUnicode(response);
						confirmorderBean = JSON.parseObject(data, ConfirmorderBean.class);
						if (confirmorderBean.getSuccess().equals("true")) {
							timestamp = SHA.timesTamp();
							nonce = SHA.genRandomNum();
							// After a successful confirm, reloads the order list filtered by
							// order_status "3" with the same credentials.
							StringRequest ordergetlist = new StringRequest(Request.Method.POST, IpUtil.ORDERGETLIST + "timestamp=" + timestamp + "&"
									+ "nonce=" + nonce + "&" + "signature=" + SHA.sha(timestamp + nonce + "API_SIGN_SECRET"), new Response.Listener<String>() {
								@Override
								public void onResponse(String response) {
									String data = SHA.unescapeUnicode(response);
									orderGetlistBean = JSON.parseObject(data, OrderGetlistBean.class);
									if (orderGetlistBean.getSuccess().equals("true")) {

										if (orderGetlistBean.getData() != null) {
											// The server list replaces the current one; a null
											// data field instead empties the list.
											OGDataList = orderGetlistBean.getData().getList();
											notifyDataSetChanged();
										} else {
											OGDataList.clear();
											notifyDataSetChanged();
										}
										pbu.progressBarStop();
									} else {
										pbu.progressBarStop();
									}
								}
							}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									Log.e("TAG81", error.getMessage(), error);
									pbu.progressBarStop();
								}
							}) {
								@Override
								protected Map<String, String> getParams() throws AuthFailureError {
									Map<String, String> map = new HashMap<String, String>();
									map.put("userid", userid);
									map.put("AccessKeys", AccessKeys);
									map.put("order_status", "3");
									return map;
								}
							};
							mQueue.add(ordergetlist);
							// The toast appears as soon as the refresh is queued, without waiting
							// for its response.
							Toast.makeText(mContext, "确认收货成功", Toast.LENGTH_SHORT).show();
							// 判断delete中的表是否为空
							DbUtils db = DbUtils.create(mContext, userid + "receiverStatus.db");
							try {
								db.delete(ReceiverStatus.class, WhereBuilder.b("order_id", "=", OGDataList.get(position).getOrder_id()));
								// The count of remaining rows goes out on EventBus: none posts
								// ("0", false), and e.g. 3 rows post ("3", true).
								List<ReceiverStatus> re = db.findAll(ReceiverStatus.class);
								if (re == null || re.size() == 0) {
									EventBus.getDefault().post(new MessageEventReceiver("0", false));
								} else {
									EventBus.getDefault().post(new MessageEventReceiver(String.valueOf(re.size()), true));
								}
							} catch (DbException e) {
								// A database failure is only logged; the confirm toast and list
								// refresh have already run.
								e.printStackTrace();
							}
						} else {
							pbu.progressBarStop();
							Toast.makeText(mContext, "确认收货失败，请重试", Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG81", error.getMessage(), error);
						pbu.progressBarStop();
						Toast.makeText(mContext, "确认收货失败，请重试", Toast.LENGTH_SHORT).show();
					}
				}) {
					@Override
					protected Map<String, String> getParams() throws AuthFailureError {
						// The body is built when Volley sends the request, reading the order id
						// from the list as it is at that moment.
						Map<String, String> map = new HashMap<String, String>();
						map.put("userid", userid);
						map.put("AccessKeys", AccessKeys);
						map.put("order_id", OGDataList.get(position).getOrder_id());
						return map;
					}
				};
				mQueue.add(confirmOrder);
				// The popup closes right after the request is queued, before any response arrives.
				pw.dismiss();
				break;
			case R.id.tv_cancel:
				pw.dismiss();
				break;
			default:
				break;
			}
		}
	}

	// 点击事件
	private class MyItemClick implements AdapterView.OnItemClickListener {
		/**
		 * Index of the outer order row; the tapped goods line's own position is ignored.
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
			// The full order is serialized into the bundle for the details screen.
			bundle.putSerializable("OrderGetlistDataList", OGDataList.get(num));
			intent.putExtras(bundle);
			// 写入目标intent
			mContext.startActivity(intent);
		}
	}

}
