/*
 * HorizontalScrollView subclass with no behavior of its own; it only passes its constructors
 * through so layouts can name it.
 */
package com.android.sph.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 横向滑动的一排视图（旧版商品详情只声明了它，没有使用）
 */
public class HorizontalListView extends HorizontalScrollView {

	public HorizontalListView(Context context) {
		super(context);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
