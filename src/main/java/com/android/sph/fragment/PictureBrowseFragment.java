/*
 * Shows a grid of products taken from a GetProductListBean passed in the fragment arguments.
 * onCreate pulls the page's product list into pageInfos. onCreateView builds the grid, backed by
 * GvAdapter, which reads that same list. A tap stores the product's special_id in shared
 * preferences and opens GoodsDetailsNewActivity with its goods_id and type "goods_list". Because
 * the adapter rows and the click positions both index pageInfos, a grid position always maps to
 * the same product.
 */
package com.android.sph.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.activity.GoodsDetailsNewActivity;
import com.android.sph.bean.GetProductListBean;
import com.android.sph.bean.GetProductListDataList;
import com.android.sph.utils.DiscountCalculate;
import com.android.sph.utils.LogUtils;
import com.android.sph.utils.SharedPreferencesUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PictureBrowseFragment extends Fragment implements AdapterView.OnItemClickListener {

	private GridView gv_goodslists_picturebrowse;
	/**
	 * Set once in onCreate and read by both the adapter and onItemClick; if it is ever replaced or
	 * changed, notify the adapter so row positions still match list indices.
	 */
	private ArrayList<GetProductListDataList> pageInfos;
	/**
	 * The pattern "#0.0" keeps at least one integer digit and exactly one decimal, e.g. 0.46
	 * formats as "0.5".
	 */
	private DecimalFormat format;
	private GvAdapter ga;
	/**
	 * Application context taken from the host activity in onCreateView; onItemClick uses it for
	 * the Intent and for the preference write.
	 */
	private Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The arguments must hold a serializable GetProductListBean under the key "PictureBrowse";
		// with no arguments or a missing key, onCreate throws a NullPointerException.
		GetProductListBean gplb = (GetProductListBean) getArguments()
				.getSerializable("PictureBrowse");
		pageInfos = gplb.getData().getPageInfo();
		format = new DecimalFormat("#0.0");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout_* attributes from XML are not applied
		// by this call.
		View v = inflater.inflate(R.layout.fragment_goodslists_picturebrowse,
				null);
		mContext = PictureBrowseFragment.this.getActivity()
				.getApplicationContext();
		LogUtils.logDeBug("TAG100", pageInfos.size() + "");
		gv_goodslists_picturebrowse = (GridView) v
				.findViewById(R.id.gv_goodslists_picturebrowse);
		ga = new GvAdapter();
		gv_goodslists_picturebrowse.setAdapter(ga);

		// The fragment itself receives grid taps, through onItemClick below.
		gv_goodslists_picturebrowse.setOnItemClickListener(this);
		return v;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The Intent is started through the fragment's startActivity, which goes through the host
		// activity, even though it was built with the application context.
		Intent intent1 = new Intent(mContext, GoodsDetailsNewActivity.class);
		intent1.putExtra("goods_id", pageInfos.get(position).getGoods_id());
		// special_id travels through shared preferences, not as an intent extra; each tap
		// overwrites the previous value.
		SharedPreferencesUtil.saveString(mContext, "special_id",
				pageInfos.get(position).getSpecial_id());
		intent1.putExtra("type", "goods_list");

		startActivity(intent1);
	}

	private class GvAdapter extends BaseAdapter {
		/**
		 * Incremented on every getView call, recycled rows included, and never reset.
		 */
		int count = 0;

		@Override
		public int getCount() {
			// An empty pageInfos gives an empty grid; a null one throws here.
			return pageInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return pageInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHold vh = null;
			// A row is inflated and its child views are cached in the tag only when no recycled
			// view is offered. A reused row keeps the previous product's text, so every field
			// below must be set again for each position.
			if (convertView == null) {
				vh = new ViewHold();
				convertView = LayoutInflater
						.from(PictureBrowseFragment.this.getActivity())
						.inflate(R.layout.item_goods_list_picture_browse, null);
				vh.iv_item_goodslists_picturebrowse_gv = (ImageView) convertView
						.findViewById(R.id.iv_item_goodslists_picturebrowse_gv);
				vh.tv_name_item_goodslists_picturebrowse_gv = (TextView) convertView
						.findViewById(R.id.tv_name_item_goodslists_picturebrowse_gv);
				vh.tv_currprice_item_goodslists_picturebrowse_gv = (TextView) convertView
						.findViewById(R.id.tv_currprice_item_goodslists_picturebrowse_gv);
				vh.tv_price_item_goodslists_picturebrowse_gv = (TextView) convertView
						.findViewById(R.id.tv_price_item_goodslists_picturebrowse_gv);
				vh.tv_discount_item_goodsdetails_gv = (TextView) convertView
						.findViewById(R.id.tv_discount_item_goodsdetails_gv);
				convertView.setTag(vh);
			} else {
				vh = (ViewHold) convertView.getTag();
			}

			// Shows goodslists_bg while loading and caches in memory and on disk; RGB_565 decodes
			// at 2 bytes per pixel instead of 4 for ARGB_8888.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.goodslists_bg)
					.cacheInMemory(true).cacheOnDisc(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();

			ImageLoader.getInstance().displayImage(
					pageInfos.get(position).getThumbnail_app(),
					vh.iv_item_goodslists_picturebrowse_gv, options);

			// Names up to 21 characters are shown whole. Longer ones keep their first 21
			// characters plus "...", so a 25-character name shows as 24 characters. A null name
			// throws.
			if (pageInfos.get(position).getName().length() <= 21) {
				vh.tv_name_item_goodslists_picturebrowse_gv
						.setText(pageInfos.get(position).getName());
			} else {
				vh.tv_name_item_goodslists_picturebrowse_gv
						.setText(pageInfos.get(position).getName()
								.substring(0, 21) + "...");
			}
			
			// Both prices are shown as the raw strings from the bean, prefixed with the yen sign,
			// without reformatting.
			vh.tv_currprice_item_goodslists_picturebrowse_gv.setText("¥"+pageInfos.get(position).getPrice());
			vh.tv_price_item_goodslists_picturebrowse_gv.setText("¥"+pageInfos.get(position).getMarket_price());

			// setFlags replaces the paint's whole flag set with the strike-through flag alone, so
			// any other paint flags are cleared for the market-price view.
			vh.tv_price_item_goodslists_picturebrowse_gv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			// The discount text is whatever DiscountCalculate returns for (price, market price),
			// with "折" appended.
			vh.tv_discount_item_goodsdetails_gv.setText(DiscountCalculate.GoodsDiscountCalculate(pageInfos.get(position).getPrice(), pageInfos.get(position).getMarket_price())+"折");
			

			count++;
			return convertView;
		}

		/**
		 * Caches the five child views of one inflated row, so findViewById runs only once per row.
		 */
		private class ViewHold {
			private ImageView iv_item_goodslists_picturebrowse_gv;
			private TextView tv_name_item_goodslists_picturebrowse_gv;
			private TextView tv_currprice_item_goodslists_picturebrowse_gv;
			private TextView tv_price_item_goodslists_picturebrowse_gv;
			private TextView tv_discount_item_goodsdetails_gv;
		}

	}

}
