/*
 * Shows shop groups, one row per OrderTopayBean, each with a nested list of its goods and a total
 * computed from their cost strings. Checkbox states come from cbCheckMap, keyed by position.
 * getView sets the shared dataChi field and then creates a ListviewChi, which copies that list
 * when constructed, so each nested adapter keeps its own group's goods. refresh notifies this
 * adapter and the nested adapter bound last.
 */
package com.android.sph.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.activity.ShopActivity;
import com.android.sph.bean.OrderLvCommonBean;
import com.android.sph.bean.OrderTopayBean;
import com.android.sph.bean.ShopCheckboxBean;
import com.android.sph.view.MyListview;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Also serves as the click listener for every group and goods checkbox.
 */
public class ShopListviewAdapter extends BaseAdapter implements View.OnClickListener{

	/**
	 * Set by getView just before each ListviewChi is built, and read only while that object is
	 * constructed.
	 */
	private ArrayList<OrderLvCommonBean> dataChi;
	private Context mContext;
	private ArrayList<OrderTopayBean> data;
	/**
	 * Check state per group position; each entry also holds a list of child check states.
	 */
	private HashMap<Integer, ShopCheckboxBean> cbCheckMap;
	private ListviewChi childAdapter;
	private ArrayList<Integer> tags;
	private ShopActivity shopActivity = new ShopActivity();
	private String content;
	private Spanned spanned;
	public ShopListviewAdapter(Context mContext, ArrayList<OrderTopayBean> data, HashMap<Integer, ShopCheckboxBean> cbCheckMap) {
		this.mContext = mContext;
		this.data = data;
		this.cbCheckMap = cbCheckMap;

	}
	/**
	 * Needs getView to have run at least once, since childAdapter stays null until the first row
	 * is bound.
	 */
	public void refresh() {		
		notifyDataSetChanged();
		childAdapter.notifyDataSetChanged();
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

	/**
	 * Recomputes the total and builds a new nested adapter on every bind, including for recycled
	 * rows.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoldPare vhp;

		if (convertView == null) {
			vhp = new ViewHoldPare();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shop_lv, null);
			vhp.tv_total_item_shop = (TextView) convertView.findViewById(R.id.tv_total_item_shop);		
			convertView.setTag(vhp);

		}else{
			vhp = (ViewHoldPare) convertView.getTag();
		}
		        BigDecimal cost=BigDecimal.ZERO;
				// Each cost has its first character dropped before parsing, so "¥30" counts as 30.
				// Decimal costs are summed exactly.
				for (int i = 0; i < data.get(position).getOrderLvCommonBean().size(); i++) {
					cost = cost.add(new BigDecimal(data.get(position).getOrderLvCommonBean().get(i).getCost().substring(1, data.get(position).getOrderLvCommonBean().get(i).getCost().length())));
				}
		       // For costs "¥12.50" and "¥7.50" the sum is 20.00; stripTrailingZeros gives 2E+1,
		       // and toPlainString prints "20". A group with no goods shows 0. A one-character
		       // cost leaves an empty string, which BigDecimal rejects with NumberFormatException.
		       content="共"+data.get(position).getOrderLvCommonBean().size()+"件商品   合计 :<font color = 'red'>"+cost.stripTrailingZeros().toPlainString();
				spanned = Html.fromHtml(content);

		vhp.tv_total_item_shop.setText(spanned);
		vhp.rb_brand_item_shop.setChecked(cbCheckMap.get(position).isCheck());
		// The position tag lets onClick know which group's checkbox fired.
		vhp.rb_brand_item_shop.setTag(position);
		vhp.rb_brand_item_shop.setOnClickListener(this);
		// childAdapter is a shared field holding the adapter bound last; each child adapter keeps
		// the list of its own group.
		dataChi = data.get(position).getOrderLvCommonBean();
		childAdapter = new ListviewChi();
		vhp.lv_shop_item.setAdapter(childAdapter);
		vhp.lv_shop_item.setTag(position);
		return convertView;
	}

	private class ViewHoldPare {
		private TextView tv_brand_item_shop;
		private CheckBox rb_brand_item_shop;
		private MyListview lv_shop_item;
		private TextView tv_total_item_shop;
	}

	/**
	 * Reads the position tag set in getView: a group position for group checkboxes and a goods
	 * position for goods checkboxes.
	 */
	@Override
	public void onClick(View v) {
		Integer tag = (Integer) v.getTag();
		CheckBox cb = (CheckBox) v;
	}
	/**
	 * Adapter for one group's goods; its list is fixed when the object is constructed.
	 */
	private class ListviewChi extends BaseAdapter {
		/**
		 * Copied on creation, so later writes to the outer field do not change which list this
		 * adapter shows.
		 */
		private final ArrayList<OrderLvCommonBean> dataChi = ShopListviewAdapter.this.dataChi;

		@Override
		public int getCount() {
			return dataChi.size();
		}

		@Override
		public Object getItem(int position) {
			return dataChi.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHoldChi vhc;
			if (convertView==null) {
				vhc = new ViewHoldChi();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shop_lv_lv, null);

				vhc.tv_good_item_shop = (TextView) convertView.findViewById(R.id.tv_good_item_shop);
				vhc.tv_price_item_shop = (TextView) convertView.findViewById(R.id.tv_price_item_shop);
				vhc.tv_sub_item_shop = (TextView) convertView.findViewById(R.id.tv_sub_item_shop);
				vhc.tv_count_item_shop = (TextView) convertView.findViewById(R.id.tv_count_item_shop);
				vhc.tv_add_item_shop = (TextView) convertView.findViewById(R.id.tv_add_item_shop);
				vhc.iv_item_shop_lv_lv = (ImageView) convertView.findViewById(R.id.iv_item_shop_lv_lv);

				convertView.setTag(vhc);
			}else {
				vhc = ( ViewHoldChi) convertView.getTag();
			}
			vhc.tv_good_item_shop.setText(dataChi.get(position).getGoodName());
			vhc.tv_price_item_shop.setText(dataChi.get(position).getCost());
			vhc.iv_item_shop_lv_lv.setImageResource(dataChi.get(position).getPhoto());
			// The child position is used both as the key into cbCheckMap and as the index into
			// that entry's child states: position 2 reads
			// cbCheckMap.get(2).getChildrenCb().get(2).
			vhc.cb_item_shop_lv_lv.setChecked(cbCheckMap.get(position).getChildrenCb().get(position));
			vhc.cb_item_shop_lv_lv.setTag(position);
			// tags is replaced by a new one-element list on every child bind.
			tags = new ArrayList<Integer>();
			tags.add((Integer) vhc.cb_item_shop_lv_lv.getTag(position));
			vhc.cb_item_shop_lv_lv.setOnClickListener(ShopListviewAdapter.this);
			return convertView;
		}

		
	}
	private class ViewHoldChi {
		private TextView tv_good_item_shop;
		private TextView tv_price_item_shop;
		private TextView tv_sub_item_shop;
		private TextView tv_count_item_shop;
		private ImageView iv_item_shop_lv_lv;
		private CheckBox cb_item_shop_lv_lv;
		private TextView tv_add_item_shop;
	}

}
