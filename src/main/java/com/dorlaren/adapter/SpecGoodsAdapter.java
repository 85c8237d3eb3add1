/*
 * Lists SpecGoodsModel items by delegating each row to a SpecGoodsItemView. getView creates that
 * view once and asks it to fill itself with the item at each position.
 */
package com.dorlaren.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorlaren.ui.mall.model.SpecGoodsModel;
import com.dorlaren.ui.mall.view.SpecGoodsItemView;

import java.util.List;

/**
 * 专场详情页面里面商品信息适配器
 * 
 */
public class SpecGoodsAdapter extends SphBaseAdapter<SpecGoodsModel> {

	public SpecGoodsAdapter(Context context, List<SpecGoodsModel> mData) {
		super(context, mData);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused and refilled with the data for its current position.
		if (convertView == null) {
			// The cast in the fill step relies on every row view having been created here as a
			// SpecGoodsItemView.
			SpecGoodsItemView itemView = new SpecGoodsItemView(mContext);
			convertView = itemView;
		}
		((SpecGoodsItemView) convertView).fillData((SpecGoodsModel)getItem(position));
		return convertView;
	}
}
