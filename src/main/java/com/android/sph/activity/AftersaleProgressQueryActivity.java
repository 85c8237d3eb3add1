/*
 * Shows the signed-in user's after-sale (return) requests as a nested list. onCreate reads the
 * saved user id and access key and, if the network is up, posts a signed request through Volley.
 * The JSON reply is parsed into getReturnListBean, which is kept in a field because the click
 * listener later sends it to the detail screen. Each outer row shows one request's order number, a
 * status text derived from two state codes, and the application time. It also holds an inner
 * ListView whose adapter wraps only that row's item, and that item's button opens
 * ProgressDetailActivity with the whole bean and the item's index.
 */
package com.android.sph.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.sph.R;
import com.android.sph.bean.GetReturnListBean;
import com.android.sph.bean.GetReturnListData;
import com.android.sph.utils.InternetUtils;
import com.android.sph.utils.IpUtil;
import com.android.sph.utils.SHA;
import com.android.sph.utils.SharedPreferencesUtil;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlaren.VolleyManager;
import com.dorlaren.activity.SphBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AftersaleProgressQueryActivity extends SphBaseActivity {
	private ImageButton back;
	private ListView lv;
	private TextView title_bar_tv;
	private InternetUtils iu;
	/**
	 * Created once per screen in onCreate and used both as a query parameter and as input to the
	 * signature.
	 */
	private String timestamp;
	private String nonce;
	private RequestQueue mQueue;
	private String userid;
	private String AccessKeys;
	/**
	 * Set only by the response callback; rows, and so the detail buttons that read it, exist only
	 * after it is set.
	 */
	private GetReturnListBean getReturnListBean;
	private Context mContext;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aftersale_progress_query);
		back = (ImageButton) findViewById(R.id.back);
		title_bar_tv = (TextView) findViewById(R.id.title_bar_tv);
		lv = (ListView) findViewById(R.id.lv);
		title_bar_tv.setText("售后进度查询");
		back.setOnClickListener(new CustomOnclick());
		mContext = getApplicationContext();

		iu = new InternetUtils(AftersaleProgressQueryActivity.this);
		// The signature hashes exactly these timestamp and nonce values joined with a fixed
		// secret, so the server can recompute it from the query string.
		timestamp = SHA.timesTamp();
		nonce = SHA.genRandomNum();
		mQueue = VolleyManager.newRequestQueue(this);
		userid = SharedPreferencesUtil.getString(mContext, "userid");
		AccessKeys = SharedPreferencesUtil.getString(mContext, "AccessKeys");

		// When offline, no request is sent, the list stays without an adapter and only a long
		// toast is shown.
		if (iu.getNetConnect()) {
			StringRequest getReturnList = new StringRequest(Request.Method.POST,
					IpUtil.GETRETURNLIST + "timestamp=" + timestamp + "&nonce=" + nonce + "&signature=" + SHA.sha(timestamp + nonce + "YOUR_API_SECRET"),
					new Response.Listener<String>() {

						public void onResponse(String response) {
							// The raw reply is passed through SHA.unescapeUnicode before fastjson
							// parses it into the bean.
							String s = SHA.unescapeUnicode(response);
							getReturnListBean = JSON.parseObject(s, GetReturnListBean.class);

							// Success is compared as the string "true"; any other value, or null
							// data, leaves the list empty without a message.
							if (getReturnListBean.getSuccess().equals("true")) {
								if (getReturnListBean.getData()!=null) {
									lv.setAdapter(new LvAdapter(getReturnListBean));
								}
							}
						}
					}, new Response.ErrorListener() {
						public void onErrorResponse(VolleyError error) {
							// Failures are only logged, so the user sees an empty list.
							Log.e("TAG300", error.getMessage(), error);
						}
					}) {
				// Volley sends these pairs as the POST form body, while the signing values travel
				// in the URL query string.
				protected Map<String, String> getParams() throws AuthFailureError {
					Map<String, String> map = new HashMap<String, String>();
					map.put("userid", userid);
					map.put("AccessKeys", AccessKeys);
					return map;
				}
			};
			// The queue runs the request off the main thread; Volley delivers both listeners on
			// the main thread, so setAdapter can run directly in onResponse.
			mQueue.add(getReturnList);
		} else {
			Toast.makeText(AftersaleProgressQueryActivity.this, "请检查网络", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 控件的点击监听，统一处理
	 * 
	 */
	private class CustomOnclick implements View.OnClickListener {

		/**
		 * Index of the item in the bean's list, sent with the full bean so the detail screen can
		 * pick the item; the no-argument form leaves it 0 and is only used for the back button.
		 */
		private int position;

		public CustomOnclick(int psn) {
			position = psn;
		}

		public CustomOnclick() {
		}

		/**
		 * One listener class serves both the back button and each row's progress button, and it
		 * tells them apart by view id.
		 */
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.apply_aftersale:
				Intent progressQuery = new Intent(mContext, ProgressDetailActivity.class);
				Bundle b = new Bundle();
				// The whole bean is sent rather than one item, so the detail screen must use the
				// position to pick its entry; putSerializable needs the bean to be Serializable.
				b.putSerializable("getReturnListBean", getReturnListBean);
				b.putInt("position", position);
				// The extras are nested in a Bundle under the key "b", not put directly on the
				// Intent.
				progressQuery.putExtra("b", b);
				startActivity(progressQuery);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 外层的适配器
	 * 
	 * 
	 */
	private class LvAdapter extends BaseAdapter {
		/**
		 * Shares the list from the bean; each row's inner adapter gets a one-item list holding
		 * that row's entry.
		 */
		ArrayList<GetReturnListData> getReturnListDatas;

		/**
		 * Holds the bean's own list without copying it, and it is only built after the caller has
		 * checked that getData() is non-null.
		 */
		public LvAdapter(GetReturnListBean getReturnListBean) {
			this.getReturnListDatas = getReturnListBean.getData();
		}

		@Override
		public int getCount() {
			return getReturnListDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return getReturnListDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PrViewHold pvh;
			// Holder pattern: views are looked up once when a row is inflated, then taken from the
			// tag when Android recycles the row.
			if (convertView == null) {
				pvh = new PrViewHold();
				convertView = LayoutInflater.from(AftersaleProgressQueryActivity.this).inflate(R.layout.item_aftersale_lv, null);
				pvh.ordernum = (TextView) convertView.findViewById(R.id.ordernum);
				pvh.status = (TextView) convertView.findViewById(R.id.status);
				pvh.data_and_time = (TextView) convertView.findViewById(R.id.data_and_time);
				pvh.lv_lv = (ListView) convertView.findViewById(R.id.lv_lv);

				convertView.setTag(pvh);
			} else {
				pvh = (PrViewHold) convertView.getTag();
			}

			pvh.ordernum.setText(getReturnListDatas.get(position).getOrder_id());
			// 卖家状态

			if (getReturnListDatas.get(position).getSeller_state().equals("1")) {
				// 申请待审核
				pvh.status.setText("申请待审核");
			} else if (getReturnListDatas.get(position).getSeller_state().equals("2")&&getReturnListDatas.get(position).getRefund_state().equals("1")) {
				// 审核通过
				pvh.status.setText("审核通过");
			}
			else if (getReturnListDatas.get(position).getSeller_state().equals("2")&&getReturnListDatas.get(position).getRefund_state().equals("2")) {
				// 待退款
				pvh.status.setText("待退款");
			}			
			else if (getReturnListDatas.get(position).getSeller_state().equals("2")&&getReturnListDatas.get(position).getRefund_state().equals("3")) {
				// 退款完成
				pvh.status.setText("退款完成");
			}
			
			else if (getReturnListDatas.get(position).getSeller_state().equals("2")) {
				// 审核不通过
				pvh.status.setText("审核不通过");
			}
			// 显示申请时间
			pvh.data_and_time.setText(SHA.getStrTime(getReturnListDatas.get(position).getAdd_time()));
			// Each outer row gets an inner adapter over just this row's item.
			ArrayList<GetReturnListData> rowDatas = new ArrayList<GetReturnListData>();
			rowDatas.add(getReturnListDatas.get(position));
			// A fresh inner adapter is created on every bind, so a recycled row never shows the
			// previous row's item.
			pvh.lv_lv.setAdapter(new ChAdapter(rowDatas));
			return convertView;
		}

		private class PrViewHold {
			private TextView ordernum;
			private TextView status;
			private TextView data_and_time;
			private ListView lv_lv;
		}

	}

	/**
	 * 子项的适配器
	 * 
	 * 
	 */
	private class ChAdapter extends BaseAdapter {
		/**
		 * Always a one-item list built by LvAdapter.getView, so getCount() is 1.
		 */
		ArrayList<GetReturnListData> getReturnListDatas;

		public ChAdapter(ArrayList<GetReturnListData> getReturnListDatas) {
			this.getReturnListDatas = getReturnListDatas;
		}

		@Override
		public int getCount() {
			return getReturnListDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return getReturnListDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ChViewHold cvh;
			if (convertView == null) {
				cvh = new ChViewHold();
				convertView = LayoutInflater.from(AftersaleProgressQueryActivity.this).inflate(R.layout.item_aftersale_lv_lv, null);

				cvh.image = (ImageView) convertView.findViewById(R.id.image);
				cvh.name = (TextView) convertView.findViewById(R.id.name);
				cvh.price = (TextView) convertView.findViewById(R.id.price);
				cvh.count = (TextView) convertView.findViewById(R.id.count);
				cvh.apply_aftersale = (TextView) convertView.findViewById(R.id.apply_aftersale);
				convertView.setTag(cvh);
			} else {
				cvh = (ChViewHold) convertView.getTag();

			}
			// The options are rebuilt on every bind; images are cached in memory and on disk, and
			// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888.
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
					.build();
			ImageLoader.getInstance().displayImage(getReturnListDatas.get(position).getGoods_image(), cvh.image, options);// 商品图片显示

			cvh.name.setText(getReturnListDatas.get(position).getGoods_name());// 商品名称

			// The price view is hidden and the count view is reused to show the refund amount in
			// red with a ¥ prefix.
			cvh.price.setVisibility(View.GONE);// 商品单价

			cvh.count.setTextColor(getResources().getColor(R.color.red2));
			cvh.count.setText("¥" + getReturnListDatas.get(position).getRefund_amount());// 退款金额

			cvh.apply_aftersale.setText("进度查询");
			// A new listener per bind carries this item's index in the bean's list, so the detail
			// screen gets the index into the shared list.
			cvh.apply_aftersale.setOnClickListener(new CustomOnclick(getReturnListBean.getData().indexOf(getReturnListDatas.get(position))));
			return convertView;
		}

		private class ChViewHold {
			private ImageView image;
			private TextView name;
			private TextView price;
			private TextView count;
			private TextView apply_aftersale;
		}
	}
}
