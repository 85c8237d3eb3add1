/*
 * Adds a pull-up load gesture, detected by hand in dispatchTouchEvent, to the pull-to-refresh
 * frame. Pull-down refresh goes through the PtrDefaultHandler installed by setOnRefreshListener.
 * Load-more fires on finger lift when the finger rose more than 60 dp from the down point, nothing
 * is refreshing, and the content cannot scroll further down. Both paths end through refreshFinish,
 * which completes the frame's refresh.
 */
package com.android.sph.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.dorlaren.view.RaePullToRefresh;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 下拉刷新、上拉加载的容器。
 * <p>
 * 下拉刷新用 RaePullToRefresh 的经典头部；内容已经滚到底时再向上拉超过一段距离，松手后回调 onLoadMore。
 * 两种操作都要调用 refreshFinish 结束。
 */
public class PullToRefreshLayout extends RaePullToRefresh {

	private OnRefreshListener mOnRefreshListener;
	/**
	 * 60 dp, converted to pixels once at construction.
	 */
	private final int mLoadMoreDistance;
	private float mDownY;

	public interface OnRefreshListener {
		/** 下拉刷新 */
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		/** 上拉加载 */
		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	public PullToRefreshLayout(Context context) {
		this(context, null);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLoadMoreDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
				getResources().getDisplayMetrics());
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mOnRefreshListener = listener;
		// The refresh callback depends on this handler; PtrDefaultHandler decides when a pull-down
		// may start.
		setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				if (mOnRefreshListener != null) {
					mOnRefreshListener.onRefresh(PullToRefreshLayout.this);
				}
			}
		});
	}

	/**
	 * 结束刷新或加载
	 *
	 * @param result 0 成功，其他失败（都一样收起头部）
	 */
	public void refreshFinish(int result) {
		refreshComplete();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = e.getY();
			break;
		case MotionEvent.ACTION_UP:
			View content = getContentView();
			// Example: on a 3x density screen the threshold is 180 px, so lifting 200 px above the
			// down point on content scrolled to the bottom calls onLoadMore.
			if (mOnRefreshListener != null && !isRefreshing() && content != null
					&& mDownY - e.getY() > mLoadMoreDistance && !content.canScrollVertically(1)) {
				mOnRefreshListener.onLoadMore(this);
			}
			break;
		default:
			break;
		}
		// The event is always passed on, so the frame still sees every touch, including load-more
		// lifts.
		return super.dispatchTouchEvent(e);
	}
}
