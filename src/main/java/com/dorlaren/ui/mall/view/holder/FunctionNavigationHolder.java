/*
 * Holds the title text view and icon image view of one function navigation row, found by id once
 * when the holder is built so that binding code can set them directly.
 */
package com.dorlaren.ui.mall.view.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlaren.ui.R;

public class FunctionNavigationHolder extends RecyclerView.ViewHolder {
	public TextView titleView;
	public ImageView iconView;

	public FunctionNavigationHolder(View itemView) {
		super(itemView);
		titleView = (TextView) itemView.findViewById(R.id.tv_mall_fun_nav_title);
		iconView = (ImageView) itemView.findViewById(R.id.tv_mall_fun_nav_icon);
	}
}
