/*
 * Shows shipment tracking for one order as a vertical timeline. onCreate reads the courier id,
 * courier code and tracking number from the intent and sends two signed POSTs to the app server.
 * One fetches the courier name for the header. The other fetches the key pair for the external
 * tracking service, and only on success does it chain a third request to ICKD_URL. That reply, or
 * one row built from its error message, fills parallel lists of dot image, line visibility and
 * text colour, which LvAdapter reads by position.
 */
package com.android.sph.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import com.alibaba.fastjson.JSON;
import com.android.sph.R;
import com.android.sph.bean.GetExpressBean;
import com.android.sph.bean.GetIckdBean;
import com.android.sph.bean.IckdBean;
import com.android.sph.bean.IckdData;
import com.android.sph.utils.IpUtil;
import com.android.sph.utils.SHA;
import com.android.sph.utils.SharedPreferencesUtil;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.galvaren.core.utils.RaeDateUtil;
import com.dorlaren.VolleyManager;
import com.dorlaren.activity.SphBaseActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LogisticsActivity extends SphBaseActivity implements View.OnClickListener {
	// 快递查询服务；系统属性 sph.api.url 指向本机的接口替身时也走它（<url>ickd/）
	private static final String ICKD_URL = System.getProperty("sph.api.url") == null
			? "https://api.ickd.cn/" : System.getProperty("sph.api.url") + "ickd/";
	private ImageButton back;
	private TextView title_bar_tv;
	private ImageView logo;
	private TextView name;
	private TextView order_num;
	private ListView lv;
	

	private Context mContext;
	private String userid;
	private String AccessKeys;
	private String shipping_express_id;
	private String shipping_express_en;
	private String shipping_code;
	private RequestQueue mQueue;
	private GetExpressBean getExpressBean;

	/**
	 * Per-row styling, rebuilt together with the adapter data in the tracking callback. Each list
	 * must hold as many entries as that data, since getView indexes them by position.
	 */
	private ArrayList<Integer> color;
	private ArrayList<Integer> textColor;
	private ArrayList<Integer> top;
	private ArrayList<Integer> bottom;

	private GetIckdBean getIckdBean;

	private IckdBean ickdBean;

	private String timestamp ;

	private String nonce ;

	private LvAdapter la;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logistics);

		back = (ImageButton) findViewById(R.id.back);
		title_bar_tv = (TextView) findViewById(R.id.title_bar_tv);
		logo = (ImageView) findViewById(R.id.logo);
		name = (TextView) findViewById(R.id.name);
		order_num = (TextView) findViewById(R.id.order_num);
		lv = (ListView) findViewById(R.id.lv);

		title_bar_tv.setText("物流信息");

		back.setOnClickListener(this);

		Intent intent = getIntent();
		shipping_express_id = intent.getStringExtra("shipping_express_id");
		shipping_express_en = intent.getStringExtra("shipping_express_en");
		shipping_code = intent.getStringExtra("shipping_code");

		mContext = getApplicationContext();
		userid = SharedPreferencesUtil.getString(mContext, "userid");
		AccessKeys = SharedPreferencesUtil.getString(mContext, "AccessKeys");
		
		// Generated once and shared by both signed requests, so getExpress and getIckd carry the
		// same timestamp, nonce and signature.
		timestamp = SHA.timesTamp();
		nonce = SHA.genRandomNum();

		mQueue = VolleyManager.newRequestQueue(mContext);
		// The signature parameter is SHA.sha over the timestamp, the nonce and a fixed string,
		// joined in that order. The courier id travels in the POST body through getParams.
		StringRequest getExpress = new StringRequest(Method.POST, IpUtil.GETEXPRESS + "timestamp=" + timestamp + "&nonce=" + nonce + "&signature=" + SHA.sha(timestamp + nonce + "API_SECRET_PLACEHOLDER"), new Response.Listener<String>() {
			@Override
			public void onResponse(String result) {

				// The reply passes through SHA.unescapeUnicode before fastjson parses it. The
				// header is filled only when success equals the string "true"; otherwise nothing
				// is shown.
				String s = SHA.unescapeUnicode(result);
				getExpressBean = JSON.parseObject(s, GetExpressBean.class);
				if (getExpressBean.getSuccess().equals("true")) {

					// 快递公司
					name.setText(getExpressBean.getData().getName());
					order_num.setText("订单号:" + shipping_code);

				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Log.e("TAG17", volleyError.getMessage(), volleyError);
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("id", shipping_express_id);
				return map;
			}
		};

		mQueue.add(getExpress);
		
		// Signed the same way as getExpress but with an empty body; a successful reply supplies
		// the tracking service's app id and secret.
		StringRequest getIckd = new StringRequest(Method.POST, IpUtil.GETICKD + "timestamp=" + timestamp + "&nonce=" + nonce + "&signature=" + SHA.sha(timestamp + nonce + "API_SECRET_PLACEHOLDER"), new Response.Listener<String>() {
			@Override
			public void onResponse(String result) {

				String s = SHA.unescapeUnicode(result);
				getIckdBean = JSON.parseObject(s, GetIckdBean.class);
				if (getIckdBean.getSuccess().equals("true")) {

					// Sent only after getIckd succeeds. The query combines the app id and secret
					// from getIckdBean with the courier code and tracking number from the intent.
					StringRequest wuliu = new StringRequest(Method.POST, ICKD_URL + "?id=" + getIckdBean.getData().getExpress_app_id() + "&secret=" + getIckdBean.getData().getExpress_api_sceret() + "&com=" + shipping_express_en + "&nu=" + shipping_code + "&type=json&encode=UTF8&ord=desc&lang=cn", new Response.Listener<String>() {
						@Override
						public void onResponse(String result) {
							ickdBean = JSON.parseObject(result, IckdBean.class);
							ArrayList<IckdData> data; 
							// An errCode of "0" uses the returned entries. Any other code becomes
							// a single row with the service's message and the current time, so
							// this branch always yields one row.
							if (ickdBean.getErrCode().equals("0")) {
								data = ickdBean.getData();
							} else { 
								data = new ArrayList<IckdData>();
								IckdData m = new IckdData();
								m.setTime(RaeDateUtil.formatTime(new Date()));
								m.setContext(ickdBean.getMessage());
								data.add(m);
							}
							
							color = new ArrayList<Integer>();
							top = new ArrayList<Integer>();
							bottom = new ArrayList<Integer>();
							textColor = new ArrayList<Integer>();
							// Row 0 gets the highlighted dot, red text and a hidden top line; the
							// last row hides its bottom line. The values 4 and 0 are
							// View.INVISIBLE and View.VISIBLE, passed straight to setVisibility.
							// With 3 rows, top is 4,0,0 and bottom is 0,0,4; with 1 row both are
							// 4.
							for (int i = 0; i < data.size(); i++) {
								if (i == 0) {
									color.add(R.drawable.ponit_1);
									top.add(4);
									textColor.add(Color.RED);
								} else {
									color.add(R.drawable.ponit_0);
									top.add(0);
									textColor.add(Color.GRAY);
								}
								if (i == data.size() - 1) {
									bottom.add(4);
								} else {
									bottom.add(0);
								}
							}

							// The adapter is set only after all four style lists are complete, so
							// getView never finds them shorter than data.
							la = new LvAdapter(data);
							lv.setAdapter(la);

						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError volleyError) {
							Log.e("TAG300", volleyError.getMessage(), volleyError);
						}
					}) {
						@Override
						protected Response<String> parseNetworkResponse(NetworkResponse response) {
							try {
								String jsonString = new String(response.data, "UTF-8");
								return Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));
							} catch (UnsupportedEncodingException e) {
								return Response.error(new ParseError(e));
							} catch (Exception je) {
								return Response.error(new ParseError(je));
							}
						}

						@Override
						protected Map<String, String> getParams() throws AuthFailureError {
							Map<String, String> map = new HashMap<String, String>();
							return map;
						}
					};
					mQueue.add(wuliu);
					
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Log.e("TAG300", volleyError.getMessage(), volleyError);
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				return map;
			}
		};

		mQueue.add(getIckd);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
		}

	}

	/**
	 * Binds each IckdData to one timeline row, taking its styling from the activity's parallel
	 * lists at the same position.
	 */
	private class LvAdapter extends BaseAdapter {
		private ArrayList<IckdData> data;

		public LvAdapter(ArrayList<IckdData> data) {
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold vh;
			// A new row is inflated and its child views are cached in the tag; a recycled row
			// reuses the cached holder instead of looking them up again.
			if (convertView == null) {
				vh = new ViewHold();
				convertView = LayoutInflater.from(LogisticsActivity.this).inflate(R.layout.item_logistics_lv, null);
				vh.point = (ImageView) convertView.findViewById(R.id.point);
				vh.content = (TextView) convertView.findViewById(R.id.content);
				vh.time = (TextView) convertView.findViewById(R.id.time);
				vh.iv_top = (ImageView) convertView.findViewById(R.id.iv_top);
				vh.iv_bottom = (ImageView) convertView.findViewById(R.id.iv_bottom);
				convertView.setTag(vh);
			} else {
				vh = (ViewHold) convertView.getTag();
			}
			vh.point.setImageResource(color.get(position));
			vh.iv_top.setVisibility(top.get(position));
			vh.iv_bottom.setVisibility(bottom.get(position));
			vh.content.setText(data.get(position).getContext());
			vh.content.setTextColor(textColor.get(position));
			vh.time.setText(data.get(position).getTime());
			vh.time.setTextColor(textColor.get(position));
			return convertView;
		}

		private class ViewHold {
			private ImageView point;
			private TextView content;
			private TextView time;
			private ImageView iv_top;
			private ImageView iv_bottom;
		}

	}
}
