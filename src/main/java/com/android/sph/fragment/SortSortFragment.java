/*
 * Loads the category tree with a signed POST when the view is created and lists each top-level
 * category as a row. Each row holds a name and a nested MyGridview of its subcategories. The
 * response is parsed into categoryGoodsBean, and its data list backs the outer adapter. Each row's
 * grid gets a MyOnItemClick that remembers the row index. A tap resolves the subcategory through
 * categoryGoodsBean by row and then by grid position, and opens the goods sort list with its
 * catid, name and picture. Page start and end are reported to MobclickAgent in onResume and
 * onPause.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.sph.R;
import com.android.sph.bean.CategoryGoodsBean;
import com.android.sph.bean.CategoryGoodsData;
import com.android.sph.bean.CategoryGoodsDataChildren;
import com.android.sph.utils.IpUtil;
import com.android.sph.utils.LogUtils;
import com.android.sph.utils.SHA;
import com.android.sph.view.MyGridview;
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
 * 分类的Fragment
 */
public class SortSortFragment extends Fragment {

	private ListView sort_sort_listview;
	private Context mContext;
	/**
	 * Assigned only in the response callback; MyOnItemClick reads it on every tap, and the outer
	 * adapter holds its data list.
	 */
	private CategoryGoodsBean categoryGoodsBean;
	private RequestQueue mQueue;
	private String nonce;
	private String timestamp;

	public SortSortFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getString(R.string.mobc_sort));
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getString(R.string.mobc_sort));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_sort_sort, null);
		sort_sort_listview = (ListView) v.findViewById(R.id.sort_sort_listview);
		mContext = SortSortFragment.this.getActivity().getApplicationContext();
		// Each onCreateView makes a new queue, a new timestamp and a new nonce, so every view
		// creation sends a freshly signed request.
		mQueue = VolleyManager.newRequestQueue(mContext);
		timestamp = SHA.timesTamp();
		nonce = SHA.genRandomNum();
		// Same signing scheme as the brand list: signature = SHA.sha(timestamp + nonce + fixed
		// string), appended to CATEGORYGETLIST.
		StringRequest getList = new StringRequest(Request.Method.POST,
				IpUtil.CATEGORYGETLIST+"timestamp="+timestamp+"&nonce="+nonce+"&signature="+SHA.sha(timestamp+nonce+"API_SIGNING_SECRET"),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// Escapes are unescaped before parsing; the unescaped text is logged after
						// parsing.
						String s = SHA.unescapeUnicode(response);

						categoryGoodsBean = JSON.parseObject(s,
								CategoryGoodsBean.class);
						LogUtils.logDeBug("TAG100", s);
						// The adapter is set only when success equals "true"; otherwise the list
						// stays empty.
						if (categoryGoodsBean.getSuccess().equals("true")) {
							ArrayList<CategoryGoodsData> data = categoryGoodsBean
									.getData();
							sort_sort_listview
									.setAdapter(new SortSortListviewAdapter(
											data));
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG21", error.getMessage(), error);
					}
				});
		mQueue.add(getList);

		return v;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores an empty string under "dialog" in the saved state; nothing in this class reads it
		// back.
		outState.putString("dialog", "");
	}

	public class SortSortListviewAdapter extends BaseAdapter {
		/**
		 * Top-level categories, one list row each; the outer rows and MyOnItemClick's num index
		 * the same list.
		 */
		ArrayList<CategoryGoodsData> data;

		public SortSortListviewAdapter(ArrayList<CategoryGoodsData> data) {
			super();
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
			ViewHoldP vh = null;
			// A row is inflated and its title and grid are cached in the tag only when no recycled
			// row is given.
			if (convertView == null) {
				vh = new ViewHoldP();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_sortsort_listview, null);
				vh.item_sortsort_tv = (TextView) convertView
						.findViewById(R.id.item_sortsort_tv);
				vh.item_sortsort_gv = (MyGridview) convertView
						.findViewById(R.id.item_sortsort_gv);
				convertView.setTag(vh);
			} else {
				vh = (ViewHoldP) convertView.getTag();
			}
			vh.item_sortsort_tv.setText(data.get(position).getName());
			// 判断一级分类下有无子分类,有则进行分类的设置
			if (data.get(position).getChildren() != null) {
				// A fresh child adapter and listener are bound for every row. The else branch
				// clears both, so a recycled row does not keep the previous category's
				// subcategories or click target when the current category has none.
				vh.item_sortsort_gv.setAdapter(new ItemMyGvAdapter(data
						.get(position).getChildren()));
				// The listener captures this row's position, which becomes num for the two-level
				// lookup.
				vh.item_sortsort_gv.setOnItemClickListener(new MyOnItemClick(
						position));
			} else {
				vh.item_sortsort_gv.setAdapter(null);
				vh.item_sortsort_gv.setOnItemClickListener(null);
			}

			return convertView;
		}

		private class MyOnItemClick implements AdapterView.OnItemClickListener {
			/**
			 * Index of the top-level category row whose grid owns this listener.
			 */
			private int num;

			public MyOnItemClick(int num) {
				super();
				this.num = num;
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Resolves the subcategory from categoryGoodsBean through row num then grid
				// position.
				SphActivityManager.jumpToGoodsSortListActivity(mContext,
						IGoodsSortListContract.SORTTYPE_CLASS, categoryGoodsBean.getData()
								.get(num).getChildren().get(position)
								.getCatid(), categoryGoodsBean.getData()
								.get(num).getChildren().get(position).getName(), categoryGoodsBean.getData()
								.get(num).getChildren().get(position).getPic());
			}
		}

		private class ItemMyGvAdapter extends BaseAdapter {

			ArrayList<CategoryGoodsDataChildren> childrens;

			public ItemMyGvAdapter(ArrayList<CategoryGoodsDataChildren> childrens) {
				super();
				this.childrens = childrens;
			}

			@Override
			public int getCount() {
				// childrens is non-null here, because the outer getView builds this adapter only
				// when getChildren() is not null.
				return childrens.size();
			}

			@Override
			public Object getItem(int position) {
				return childrens.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				HoldViewC hv = null;
				if (convertView == null) {
					hv = new HoldViewC();
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.item_sortsort_listview_gv, null);
					hv.item_sortsort_listview_gv_iv = ((ImageView) convertView
							.findViewById(R.id.item_sortsort_listview_gv_iv));
					hv.tv = ((TextView) convertView.findViewById(R.id.tv));
					convertView.setTag(hv);
				} else {
					hv = (HoldViewC) convertView.getTag();
				}
				// Memory and disk caching at RGB_565, with no loading placeholder.
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.cacheInMemory(true).cacheOnDisc(true)
						.bitmapConfig(Bitmap.Config.RGB_565).build();
				ImageLoader.getInstance().displayImage(
						childrens.get(position).getPic(),
						hv.item_sortsort_listview_gv_iv, options);
				hv.tv.setText(childrens.get(position).getName());
				if (childrens.size() - 1 == position) {
				}
				return convertView;
			}

			/**
			 * Caches the icon and name views of one subcategory cell.
			 */
			private class HoldViewC {
				private ImageView item_sortsort_listview_gv_iv;
				private TextView tv;
			}
		}

		/**
		 * Caches a category row's nested grid and title, so recycled rows skip findViewById.
		 */
		private class ViewHoldP {
			private MyGridview item_sortsort_gv;
			private TextView item_sortsort_tv;
		}

	}
}
