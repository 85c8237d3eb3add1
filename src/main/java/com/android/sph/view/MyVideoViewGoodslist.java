/*
 * Adds nothing to MyVideoView beyond its constructors, so it shares the fill-the-bounds sizing.
 */
package com.android.sph.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 商品列表全屏播放用的 VideoView
 */
public class MyVideoViewGoodslist extends MyVideoView {

	public MyVideoViewGoodslist(Context context) {
		super(context);
	}

	public MyVideoViewGoodslist(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
