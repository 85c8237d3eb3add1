/*
 * Loads the brand list with a signed POST each time the view is created and shows the brand images
 * in a grid. The response is unescaped, parsed into CategoryListsBean and stored in a field. A
 * grid adapter is set only when success is "true". The click handler reads that same stored bean,
 * so grid positions index the same data list. onResume and onPause report the start and end of
 * this page to MobclickAgent under one string resource.
 */
package com.android.sph.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.android.sph.R;
import com.android.sph.bean.CategoryListsBean;
import com.android.sph.bean.CategoryListsData;
import com.android.sph.utils.IpUtil;
import com.android.sph.utils.SHA;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlaren.VolleyManager;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.protocol.IGoodsSortListContract;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * type：品牌馆fragment
 */
public class SortBrandFragment extends Fragment implements
		AdapterView.OnItemClickListener {
	private GridView sort_brand_gridview;
	private Context mContext;
	/**
	 * Assigned only in the response callback, so it stays null until a reply is parsed.
	 */
	private CategoryListsBean categoryListsBean;// 品牌馆返回的bean
	private RequestQueue mQueue;

	/**
	 * nonce and timestamp are regenerated in each onCreateView, so every view creation sends a
	 * freshly signed request.
	 */
	private String nonce;
	private String timestamp;

	public SortBrandFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_sort_brand, null);
		sort_brand_gridview = (GridView) v.findViewById(R.id.sort_brand_gridview);
		sort_brand_gridview.setOnItemClickListener(this);

		mContext = SortBrandFragment.this.getActivity().getApplicationContext();
		// A new request queue is created on every view creation.
		mQueue = VolleyManager.newRequestQueue(mContext);
		timestamp = SHA.timesTamp();
		nonce = SHA.genRandomNum();

		// The query string carries timestamp, nonce and a signature computed by SHA.sha over
		// timestamp + nonce + a fixed string, concatenated in that order; changing that order
		// changes the signature. The POST has no body of its own.
		StringRequest getList = new StringRequest(Request.Method.POST,
				IpUtil.GETLIST+"timestamp="+timestamp+"&nonce="+nonce+"&signature="+SHA.sha(timestamp+nonce+"API_SIGNING_SECRET"), 
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						String s = SHA.unescapeUnicode(response);
						Log.d("TAG22", s);
						categoryListsBean = JSON.parseObject(s,
								CategoryListsBean.class);
						// The success flag is compared as the string "true"; any other value
						// leaves the grid without an adapter, and a null flag throws.
						if (categoryListsBean.getSuccess().equals("true")) {
							sort_brand_gridview.setAdapter(new SortBrandGridviewAdapter(
									categoryListsBean));

						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Failures are only logged; the grid stays empty and no retry is made.
						Log.e("TAG22", error.getMessage(), error);
					}
				});
		mQueue.add(getList);

		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause, using the same string so the two calls match.
		MobclickAgent.onPageStart(getString(R.string.mobc_sort_bland));
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getString(R.string.mobc_sort_bland));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps only happen after the adapter is set, so categoryListsBean is loaded by then.
		SphActivityManager.jumpToGoodsSortListActivity(mContext,
				IGoodsSortListContract.SORTTYPE_BRAND, categoryListsBean.getData().get(position).getBrand_id(), categoryListsBean.getData().get(position).getName(),categoryListsBean.getData().get(position).getPic());
	}

	public class SortBrandGridviewAdapter extends BaseAdapter {
		/**
		 * Holds the same list object that onItemClick reads through categoryListsBean.getData(),
		 * so a tapped position resolves to the brand shown in that cell.
		 */
		ArrayList<CategoryListsData> categoryListsData;

		public SortBrandGridviewAdapter(CategoryListsBean categoryListsBean) {
			super();
			this.categoryListsData = categoryListsBean.getData();
		}

		@Override
		public int getCount() {
			return categoryListsData.size();
		}

		@Override
		public Object getItem(int position) {
			return categoryListsData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold vh = null;
			// The holder pattern: inflate and look up the ImageView only for a new cell, and reuse
			// the cached one for a recycled cell.
			if (convertView == null) {
				vh = new ViewHold();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_sortbrand_gridview, null);
				vh.item_sortbrand_gv_iv = (ImageView) convertView
						.findViewById(R.id.item_sortbrand_gv_iv);
				convertView.setTag(vh);
			} else {
				vh = (ViewHold) convertView.getTag();
			}
			// Caches in memory and on disk at RGB_565; unlike the product grid, no loading
			// placeholder is set.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisc(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			ImageLoader.getInstance().displayImage(
					categoryListsData.get(position).getPic(), vh.item_sortbrand_gv_iv,
					options);
			return convertView;
		}

		private class ViewHold {
			private ImageView item_sortbrand_gv_iv;
		}
	}
}
