/*
 * Shows the reviews of one product, identified by the goods_id intent extra. onCreate sends a
 * single signed POST with that id. When the parsed response reports success and carries data, it
 * attaches an adapter over the returned list; otherwise nothing is shown. Errors are only logged.
 * Each row shows the reviewer, the date and the text, plus a seller reply block only when a reply
 * exists. It also shows a product image loaded through Volley's ImageLoader on the activity's
 * request queue.
 */
package com.android.sph.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.sph.R;
import com.android.sph.bean.GetgoodsEvaluateListBean;
import com.android.sph.bean.GetgoodsEvaluateListDataList;
import com.android.sph.utils.ImageCache;
import com.android.sph.utils.IpUtil;
import com.android.sph.utils.SHA;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dorlaren.activity.SphBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GoodsCommentActivity extends SphBaseActivity implements
		View.OnClickListener {
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_evaluate);

		back = (ImageButton) findViewById(R.id.back);
		title_bar_tv = (TextView) findViewById(R.id.title_bar_tv);
		title_bar_tv.setText("商品评论");
		layout1 = (LinearLayout) findViewById(R.id.layout1);
		layout2 = (LinearLayout) findViewById(R.id.layout2);
		layout3 = (LinearLayout) findViewById(R.id.layout3);
		layout4 = (LinearLayout) findViewById(R.id.layout4);

		lv_evaluate = (ListView) findViewById(R.id.lv_evaluate);
		
		back.setOnClickListener(this);
		// The four layouts get this listener too, but onClick acts only on the back id, so their
		// clicks fall to the default branch.
		layout1.setOnClickListener(this);
		layout2.setOnClickListener(this);
		layout3.setOnClickListener(this);
		layout4.setOnClickListener(this);

		Intent intent = getIntent();
		goods_id = intent.getStringExtra("goods_id");
		
		timestamp = SHA.timesTamp();
		nonce = SHA.genRandomNum();
		mQueue = Volley.newRequestQueue(this);
		// The query string carries timestamp, nonce and their SHA signature with a fixed key
		// string; goods_id goes in the form body from getParams.
		StringRequest getGoodsEvaluateList = new StringRequest(Request.Method.POST, 
				IpUtil.GETGOODSEVALUATELIST + "timestamp=" + timestamp + "&nonce=" + nonce + "&signature="
						+ SHA.sha(timestamp + nonce + "YOUR_API_SECRET"),
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// Escaped Unicode in the body is turned into characters before JSON
						// parsing.
						String s = SHA.unescapeUnicode(response);
						getgoodsEvaluateListBean = JSON.parseObject(s,GetgoodsEvaluateListBean.class);
						if(getgoodsEvaluateListBean.getSuccess().equals("true")){
							if(getgoodsEvaluateListBean.getData()!=null){
								// A new adapter is built for each successful response, and it
								// wraps the returned list directly.
								lv_evaluate.setAdapter(new LvAdapter(getgoodsEvaluateListBean.getData().getList()));
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(
							VolleyError error) {
						Log.e("TAG45",error.getMessage(), error);
					}
				}){
					@Override
					protected Map<String,String> getParams()
							throws AuthFailureError {
						Map<String,String> map = new HashMap<String,String>();
						map.put("goods_id", goods_id);
						return map;
					}
		};
		mQueue.add(getGoodsEvaluateList);

	}

	private String goods_id;
	private LinearLayout layout1, layout2, layout3, layout4;
	private TextView title_bar_tv;
	private ImageButton back;
	private ListView lv_evaluate;
	
	private RequestQueue mQueue;
	private String timestamp, nonce;
	
	private GetgoodsEvaluateListBean getgoodsEvaluateListBean;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.back:
			finish();
			break;

		default:
			break;
		}

	}
	
	private class LvAdapter extends BaseAdapter{
		/**
		 * Backing list from the response; the item count and the items are read straight from it.
		 */
		ArrayList<GetgoodsEvaluateListDataList> al;
		ImageLoader il;
		public LvAdapter(ArrayList<GetgoodsEvaluateListDataList> list){
			this.al = list;
			// One image loader per adapter, sharing the activity's request queue, with a new
			// ImageCache instance.
			il  = new ImageLoader(mQueue, new ImageCache());
		}
		
		@Override
		public int getCount() {
			return al.size();
		}

		@Override
		public Object getItem(int position) {
			return al.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are simply positions.
			return position;
			
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold vh;
			// Child views are looked up once per inflated row and kept in the tag for reuse when
			// the row is recycled.
			if(convertView == null){
				vh = new ViewHold();
				convertView = LayoutInflater.from(GoodsCommentActivity.this).inflate(R.layout.item_goods_evaluate_lv, null);
				vh.ll = (LinearLayout)convertView.findViewById(R.id.ll);
				vh.ll_reply = (LinearLayout)convertView.findViewById(R.id.ll_reply);
				vh.tv_username = (TextView)convertView.findViewById(R.id.tv_username);
				vh.tv_date = (TextView)convertView.findViewById(R.id.tv_date);
				vh.tv_evaluatecontent = (TextView)convertView.findViewById(R.id.tv_evaluatecontent);
				vh.service = (TextView) convertView.findViewById(R.id.service);
				vh.sercice_content = (TextView)convertView.findViewById(R.id.sercice_content);
				convertView.setTag(vh);
			}else{
				vh = (ViewHold)convertView.getTag();
			}
			vh.tv_username.setText(al.get(position).getMember_name());
			vh.tv_date.setText(al.get(position).getUpdate_time());
			vh.tv_evaluatecontent.setText(al.get(position).getContent());
			// Rows with a non-empty explain text show the reply block and others hide it, because
			// a recycled row may still have the block visible from an earlier item.
			if(!al.get(position).getExplain().equals("")){           //说明回复内容有值
				vh.ll_reply.setVisibility(View.VISIBLE);             //显示以下布局
				vh.sercice_content.setText(al.get(position).getExplain());  //设置卖家回复内容
			}else{
				vh.ll_reply.setVisibility(View.GONE);
			}
			// A new image view is created on every bind instead of reusing one from the layout.
			ImageView iv = new ImageView(GoodsCommentActivity.this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT ,LinearLayout.LayoutParams.MATCH_PARENT );
			iv.setLayoutParams(layoutParams);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			// Passing 0 for both resource ids sets no placeholder or error image; the loader fills
			// iv when the request completes.
			ImageLoader.ImageListener iListener = ImageLoader.getImageListener(iv,0,0);
			il.get(al.get(position).getGoods_image(), iListener);
			// The previous bind's image view is removed before the new one is added, so a recycled
			// row holds one image and not a growing stack.
			if(vh.iv != null){
				vh.ll.removeView(vh.iv);
			}
			vh.iv = iv;
			vh.ll.addView(iv);
			return convertView;
		}
		
	}
	
	private class ViewHold{
		/**
		 * iv is null until the first bind, and after that it points at the image view currently
		 * inside ll.
		 */
		private LinearLayout ll,ll_reply;
		private ImageView iv;
		private TextView tv_username,tv_date,tv_evaluatecontent,service,sercice_content;
	}

}
