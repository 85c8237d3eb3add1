/*
 * Reports the vertical scroll position and its direction to one optional listener after each
 * scroll change. With no listener set, scrolling works as in a plain ScrollView and nothing is
 * reported.
 */
package com.android.sph.view.verticalslide;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 商品详情分页里的 ScrollView：滚动时告诉监听器当前位置和方向
 */
public class CustScrollView extends ScrollView {

	private OnTopMoveListener mTopMoveListener;

	public interface OnTopMoveListener {
		/** 每次滚动后的纵向位置 */
		void onMoveTopMenu(int scrollY);

		/** 向下滑（内容往回滚，dy 为负） */
		void onScrollDown(int dy);

		/** 向上滑（内容往后滚，dy 为正） */
		void onScrllUp(int dy);
	}

	public CustScrollView(Context context) {
		super(context);
	}

	public CustScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setmTopMoveListener(OnTopMoveListener listener) {
		mTopMoveListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mTopMoveListener == null) {
			return;
		}
		// The position is reported before the direction, and it is reported even when the vertical
		// offset did not change.
		mTopMoveListener.onMoveTopMenu(t);
		// For example, oldt 100 and t 80 give dy -20, so onScrollDown(-20) is called. A change
		// that is only horizontal gives dy 0, so neither direction callback runs.
		int dy = t - oldt;
		if (dy < 0) {
			mTopMoveListener.onScrollDown(dy);
		} else if (dy > 0) {
			mTopMoveListener.onScrllUp(dy);
		}
	}
}
