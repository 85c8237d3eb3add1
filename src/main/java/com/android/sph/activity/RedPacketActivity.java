/*
 * Builds the wallet screen: a balance tab and a points tab, plus three signed POST requests sent
 * once when the activity is created. Each response is unescaped, parsed with fastjson into a bean
 * field, and then applied to the views: the balance fills the two amount labels, and the points
 * detail backs the list through PointsAdapter. The three requests share one timestamp, one nonce
 * and one request queue, so these must be set before any request method runs. Clicking a tab swaps
 * the backgrounds, swaps which title row shows, and moves the ScrollBlockUtil cursor.
 */
package com.android.sph.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.sph.R;
import com.android.sph.bean.GetAccountBean;
import com.android.sph.bean.GetAccountDetailBean;
import com.android.sph.bean.GetPointsDetailBean;
import com.android.sph.bean.GetPointsDetailDataList;
import com.android.sph.utils.IpUtil;
import com.android.sph.utils.SHA;
import com.android.sph.utils.ScrollBlockUtil;
import com.android.sph.utils.SharedPreferencesUtil;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dorlaren.VolleyManager;
import com.dorlaren.activity.SphBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RedPacketActivity extends SphBaseActivity implements
		OnClickListener {
	private Context mContext;// 上下文
	private RequestQueue mQueue;// 请求队列
	private LinearLayout ll_title_remain;// 余额
	private LinearLayout ll_title_points;// 积分
	private LinearLayout ll_remain;// 切换按钮
	private LinearLayout ll_points;// 切换按钮
	private ScrollBlockUtil sbu;// 切换工具类
	private ListView  lv_remain;// 余额列表
	private ListView  lv_points;// 积分列表
	private TextView title_bar_tv;// 标题栏
	private ImageButton back;// 返回
	private GetAccountBean getAccountBean;// 账户余额对象
	private GetPointsDetailBean getPointsDetailBean;//积分对象
	private GetAccountDetailBean getAccountDetailBean;//提现对象
	private TextView balance_amount;// 余额
	private TextView point_amount;// 积分
	/**
	 * Original background of the points list, captured in onCreate and reused to reset whichever
	 * tab is not selected.
	 */
	private Drawable d;// 背景
	private String userid;//userid
	private String AccessKeys;//AccessKeys
	/**
	 * Generated once per activity creation and shared by all three request URLs and signatures.
	 */
	private String timestamp;//时间戳
	private String nonce;//随机数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_redpacket);
		title_bar_tv = (TextView) findViewById(R.id.title_bar_tv);
		back = (ImageButton) findViewById(R.id.back);
		lv_remain=(ListView) findViewById(R.id.lv_remain);
		lv_points=(ListView) findViewById(R.id.lv_points);
		balance_amount = (TextView) findViewById(R.id.balance_amount);
		point_amount = (TextView) findViewById(R.id.point_amount);
		ll_remain = (LinearLayout) findViewById(R.id.ll_remain);
		ll_points = (LinearLayout) findViewById(R.id.ll_points);
		ll_title_remain=(LinearLayout) findViewById(R.id.ll_title_remain);
		ll_title_points=(LinearLayout) findViewById(R.id.ll_title_points);
		ll_remain.setOnClickListener(this);
		ll_points.setOnClickListener(this);
		back.setOnClickListener(this);
		title_bar_tv.setText("我的钱包");
		// Captured before any click changes a background, so it holds the layout's own drawable.
		d = lv_points.getBackground();
		mContext = getApplicationContext();
		userid = SharedPreferencesUtil.getString(mContext, "userid");
		AccessKeys=SharedPreferencesUtil.getString(mContext, "AccessKeys");
		ArrayList<TextView> tvs = new ArrayList<TextView>();
		tvs.add(balance_amount);
		tvs.add(point_amount);
		// The two amount labels are handed to the cursor helper in tab order: balance first,
		// points second.
		sbu = new ScrollBlockUtil(mContext, tvs, false);
		// TAB_COUNT is static, so this assignment is visible to every ScrollBlockUtil user; it is
		// set before initCursor runs.
		ScrollBlockUtil.TAB_COUNT = 2;
		sbu.initCursor(this, R.drawable.red_packet_runbar, 0);
		// Starts on tab 0 to match the balance tab.
		sbu.cursorMove(0);
		// Must run before the request methods, because each URL and signature is built from
		// timestamp and nonce.
		timestamp=SHA.timesTamp();
		nonce=SHA.genRandomNum();
		// Created before the three calls below, since each one adds its request to mQueue.
		mQueue = VolleyManager.newRequestQueue(mContext);
		// The requests run asynchronously and may finish in any order; each writes only its own
		// bean field.
		getWalletBalance();// 请求余额
		getAccountDetail();// 请求提现详情
		getPointsDetail();// 请求积分列表
	}

	// 获取积分详情的请求方法
	private void getPointsDetail() {
		// The query text is appended straight onto the IpUtil constant with no separator;
		// signature is SHA.sha of timestamp, nonce and the key joined in that order.
		StringRequest getPointsDetail = new StringRequest(Request.Method.POST,IpUtil.GETPOINTSDETAIL + "timestamp=" + timestamp + "&nonce=" + nonce
						+ "&signature="
						+ SHA.sha(timestamp + nonce + "YOUR_API_SECRET"),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// Converts escaped Unicode sequences in the body before fastjson parses
						// it.
						String jsonResult = SHA.unescapeUnicode(response);
						getPointsDetailBean = JSON.parseObject(jsonResult,GetPointsDetailBean.class);
						// success is compared as the string "true"; the adapter is only attached
						// when data is present.
						if (getPointsDetailBean.getSuccess().equals("true")&&getPointsDetailBean.getData()!=null) {
							// PointsAdapter reads getPointsDetailBean in its field initializer, so
							// it must be created after the bean above is assigned.
							lv_points.setAdapter(new PointsAdapter());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Failures are only logged, so the points list stays empty.
						Log.e("TAG19", error.getMessage(), error);
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley sends these as form fields in the POST body; type is "get" here.
				Map<String, String> map = new HashMap<String, String>();
				map.put("userid", userid);
				map.put("AccessKeys", AccessKeys);
				map.put("type", "get");
				return map;
			}

		};
		mQueue.add(getPointsDetail);
	}
	// 获取提现详情的请求方法
	private void getAccountDetail() {
		StringRequest getAccountDetail = new StringRequest(Request.Method.POST,IpUtil.GETACCOUNTDETAIL + "timestamp=" + timestamp + "&nonce=" + nonce
						+ "&signature="
						+ SHA.sha(timestamp + nonce + "YOUR_API_SECRET"),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						String jsonResult = SHA.unescapeUnicode(response);
						getAccountDetailBean = JSON.parseObject(jsonResult,GetAccountDetailBean.class);
						if (getAccountDetailBean.getSuccess().equals("true")) {
						
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG19", error.getMessage(), error);
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("userid", userid);
				map.put("AccessKeys", AccessKeys);
				// Same body as the points request, except type is "withdraw".
				map.put("type", "withdraw");
				return map;
			}

		};
		mQueue.add(getAccountDetail);
	}
	
	// 获取钱包余额的请求方法
	private void getWalletBalance() {
		StringRequest getWalletBalance = new StringRequest(Request.Method.POST,
				IpUtil.GETWALLETBALANCE + "timestamp=" + timestamp + "&nonce=" + nonce
						+ "&signature="
						+ SHA.sha(timestamp + nonce + "YOUR_API_SECRET"),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						String jsonResult = SHA.unescapeUnicode(response);
						getAccountBean = JSON.parseObject(jsonResult,
								GetAccountBean.class);
						if (getAccountBean.getSuccess().equals("true")) {
							// cash goes to the balance label and freeze_cash to the second label.
							balance_amount.setText(getAccountBean.getData().getCash());
							point_amount.setText(getAccountBean.getData().getFreeze_cash());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG19", error.getMessage(), error);
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// This body carries only userid and AccessKeys, with no type field.
				Map<String, String> map = new HashMap<String, String>();
				map.put("userid", userid);
				map.put("AccessKeys", AccessKeys);
				return map;
			}

		};
		mQueue.add(getWalletBalance);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		// The two tab branches mirror each other: the chosen tab gets red3, the other is reset to
		// d, its title row shows, and the cursor moves to its index.
		case R.id.ll_remain:
			ll_remain.setBackgroundColor(getResources().getColor(R.color.red3));
			ll_points.setBackground(d);
			ll_title_remain.setVisibility(View.VISIBLE);
			ll_title_points.setVisibility(View.GONE);
			sbu.cursorMove(0);
			break;
		case R.id.ll_points:
			ll_remain.setBackground(d);
			ll_points.setBackgroundColor(getResources().getColor(R.color.red3));
			ll_title_remain.setVisibility(View.GONE);
			ll_title_points.setVisibility(View.VISIBLE);
			sbu.cursorMove(1);
			break;
		default:
			break;
		}
	}
	private class PointsAdapter extends BaseAdapter {
		/**
		 * The list reference is taken once, when the adapter is constructed; each successful
		 * points response builds a new adapter.
		 */
		ArrayList<GetPointsDetailDataList> GetPointsDetailDataList=getPointsDetailBean.getData().getList();
		@Override
		public int getCount() {
			return GetPointsDetailDataList.size();
		}

		@Override
		public Object getItem(int position) {
			return GetPointsDetailDataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHold vh;
			// Inflates and caches the two TextViews only for new rows; recycled rows reuse the
			// holder stored in the tag.
			if (convertView == null) {
				vh = new ViewHold();
				convertView = LayoutInflater.from(RedPacketActivity.this).inflate(R.layout.item_points_lv, null);
				vh.grade_time = (TextView) convertView.findViewById(R.id.grade_time);
				vh.score = (TextView) convertView.findViewById(R.id.score);
				convertView.setTag(vh);
			} else {
				vh = (ViewHold) convertView.getTag();
			}
			// create_time is shown through toString as the row's time text.
			vh.grade_time.setText(GetPointsDetailDataList.get(position).getCreate_time().toString());
			// Points get a "分" suffix, e.g. 10 becomes "10分".
			vh.score.setText(GetPointsDetailDataList.get(position).getPoints()+"分");
			return convertView;
		}

		/**
		 * Holds the row's two TextViews so getView avoids findViewById on recycled rows.
		 */
		private class ViewHold {
			private TextView grade_time;
			private TextView score;
		}

	}
	
	
}
