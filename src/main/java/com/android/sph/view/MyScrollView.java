/*
 * ScrollView that passes the vertical offset of each scroll change to one listener.
 */
package com.android.sph.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动时把纵向位置告诉监听器的 ScrollView
 */
public class MyScrollView extends ScrollView {

	private OnScrollListener mOnScrollListener;

	public interface OnScrollListener {
		void onScroll(int scrollY);
	}

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener listener) {
		mOnScrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Super runs first so the platform's scroll handling is done before the listener reacts.
		// The listener gets the new top offset t in pixels; horizontal values are dropped.
		super.onScrollChanged(l, t, oldl, oldt);
		if (mOnScrollListener != null) {
			mOnScrollListener.onScroll(t);
		}
	}
}
