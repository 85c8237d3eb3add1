/*
 * Stacks its first two children as full-size pages and moves between them by scrolling the whole
 * container. onInterceptTouchEvent takes over a vertical gesture only when the visible page can
 * scroll no further in that direction. onTouchEvent then moves the container with the finger,
 * clamped between the two pages. On release it picks the target page and animates there with
 * mScroller, which computeScroll drives frame by frame. mCurrentPage is the page at rest, and both
 * touch methods measure from mDownY.
 */
package com.android.sph.view.verticalslide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 上下两页的容器（商品详情：上页基本信息，下页图文详情）。
 * <p>
 * 上页滚到底后继续上拉、超过高度的六分之一松手，就翻到下页并回调 onDragNext；
 * 下页在顶部时下拉同样的距离回到上页。两页都和本容器一样大。
 */
public class DragLayout extends ViewGroup {

	public interface ShowNextPageNotifier {
		void onDragNext();
	}

	private final Scroller mScroller;
	private final int mTouchSlop;
	private ShowNextPageNotifier mNextPageListener;
	/**
	 * The page at rest: 0 for the first child, 1 for the second. It only changes on release in
	 * onTouchEvent.
	 */
	private int mCurrentPage;
	private float mDownY;
	private boolean mDragging;

	public DragLayout(Context context) {
		this(context, null);
	}

	public DragLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setNextPageListener(ShowNextPageNotifier listener) {
		mNextPageListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(width, height);
		// Every child is forced to exactly the container's size, so each page fills the viewport.
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidthSpec, childHeightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height = b - t;
		// Child i is placed at i * height, so page 1 sits directly below page 0. Any child after
		// the second is never laid out.
		for (int i = 0; i < getChildCount() && i < 2; i++) {
			getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
		}
		// Re-applies the resting page's offset after each layout, so a resize keeps the same page
		// in view.
		scrollTo(0, mCurrentPage * height);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With fewer than two children there is no second page, so touches are never claimed.
		if (getChildCount() < 2) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			// Each gesture starts unclaimed, so the decision is made again on every touch.
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mDownY;
			if (Math.abs(dy) > mTouchSlop) {
				// On page 0, a finger moving up (dy < 0) is taken only when no part of the first
				// page can scroll further down. On page 1, a finger moving down is taken only when
				// the second page can scroll no further up. Movement within the touch slop never
				// counts.
				if (mCurrentPage == 0 && dy < 0 && !canScroll(getChildAt(0), 1)) {
					mDragging = true;
				} else if (mCurrentPage == 1 && dy > 0 && !canScroll(getChildAt(1), -1)) {
					mDragging = true;
				}
			}
			break;
		default:
			break;
		}
		// Once this returns true, the rest of the gesture goes to onTouchEvent, still measured
		// from the same mDownY.
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getChildCount() < 2) {
			return false;
		}
		int height = getHeight();
		int base = mCurrentPage * height;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// The finger's travel is subtracted from the resting offset. For example, with height
			// 1200 on page 0, moving the finger up 300 px gives y = 300.
			int y = (int) (base - (ev.getY() - mDownY));
			// The clamp keeps the offset between the top of page 0 and the top of page 1.
			scrollTo(0, Math.max(0, Math.min(height, y)));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// offset is how far the container has moved from the resting page: positive toward
			// page 1, negative toward page 0.
			int offset = getScrollY() - base;
			int page = mCurrentPage;
			// The switch threshold is one sixth of the height. With height 1200, a pull of 300
			// past page 0 exceeds 200 and switches to page 1. A pull of -150 from page 1 does not
			// pass -200, so the view springs back to page 1.
			if (mCurrentPage == 0 && offset > height / 6) {
				page = 1;
			} else if (mCurrentPage == 1 && offset < -height / 6) {
				page = 0;
			}
			// Animates from the current offset to the chosen page. For example, 300 to 1200 is a
			// delta of 900. The animation itself runs in computeScroll.
			mScroller.startScroll(0, getScrollY(), 0, page * height - getScrollY());
			invalidate();
			mDragging = false;
			if (page != mCurrentPage) {
				mCurrentPage = page;
				// Only a switch to page 1 is reported; returning to page 0 fires no callback.
				if (page == 1 && mNextPageListener != null) {
					mNextPageListener.onDragNext();
				}
			}
			return true;
		default:
			return true;
		}
	}

	@Override
	public void computeScroll() {
		// While the Scroller is still running, applies its current position and asks for another
		// frame, so the animation continues until computeScrollOffset returns false.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	/**
	 * Returns true if the view, or any visible descendant at any depth, can scroll vertically in
	 * the given direction (1 toward the bottom, -1 toward the top). A view that is not VISIBLE,
	 * together with its subtree, counts as unable to scroll.
	 */
	private static boolean canScroll(View view, int direction) {
		if (view.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (view.canScrollVertically(direction)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (canScroll(group.getChildAt(i), direction)) {
					return true;
				}
			}
		}
		return false;
	}
}
