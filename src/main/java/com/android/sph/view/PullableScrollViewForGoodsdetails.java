/*
 * A ScrollView subclass that adds no behaviour of its own; both constructors only pass their
 * arguments on to ScrollView.
 */
package com.android.sph.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 旧版商品详情的综合页，放在 PullToRefreshLayout 里
 */
public class PullableScrollViewForGoodsdetails extends ScrollView {

	public PullableScrollViewForGoodsdetails(Context context) {
		super(context);
	}

	public PullableScrollViewForGoodsdetails(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
