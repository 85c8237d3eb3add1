/*
 * ViewPager subclass that only forwards its constructors and changes no paging behavior.
 */
package com.android.sph.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 商品详情的图片/视频翻页
 */
public class MyViewpager extends ViewPager {

	public MyViewpager(Context context) {
		super(context);
	}

	public MyViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
