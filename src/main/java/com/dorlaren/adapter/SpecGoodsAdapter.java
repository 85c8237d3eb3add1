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
		// A recycled view is returned unchanged, so it keeps the data it was first filled with.
		if (convertView == null) {
			SpecGoodsItemView itemView = new SpecGoodsItemView(mContext);
			itemView.fillData((SpecGoodsModel)getItem(position));
			convertView = itemView;
		}
		return convertView;
	}
}
