/*
 * A ViewGroup that stacks its first two CustScrollView children: the first is laid out from the
 * top, and the second starts where the first's measured height ends. Measuring gives each child
 * the parent's own specs and takes the full spec size for itself. Touches pass through a gesture
 * detector to decide interception, and any event that reaches the layout itself is consumed.
 */
package com.dorlaren.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.android.sph.view.verticalslide.CustScrollView;

@SuppressLint("NewApi")
public class ScrollLayout extends ViewGroup {

	private static final String TAG = "ScrollLayout";

	private CustScrollView mTopScrollView;
	private CustScrollView mBottomScrollView;
	private int mTopHeight;
	private GestureDetectorCompat mGestureDetector;

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestureDetector = new GestureDetectorCompat(context,
				new YScrollDetector());
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The XML must provide at least two CustScrollView children in this order, or these casts
		// fail.
		mTopScrollView = (CustScrollView) this.getChildAt(0);
		mBottomScrollView = (CustScrollView) this.getChildAt(1);

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The top child's height comes from its measured size, set in onMeasure.
		mTopScrollView.layout(l, 0, r, b);
		// Example: if the top child measures 800 px, the bottom child is placed from y 800 down to
		// b, while the top child spans from 0 to b.
		mTopHeight = mTopScrollView.getMeasuredHeight();
		mBottomScrollView.layout(l, mTopHeight, r, b);
		Log.d(TAG, "b=" + b + " t=" + t);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Each child gets the parent's specs unchanged, and the layout then reports the full spec
		// sizes as its own.
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(resolveSizeAndState(width, widthMeasureSpec, 0),
				resolveSizeAndState(height, heightMeasureSpec, 0));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Interception follows the detector's result; YScrollDetector keeps the default onScroll
		// return value.
		boolean yScroll = mGestureDetector.onTouchEvent(ev);
		return yScroll;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		Log.i(TAG, "onTouchEvent in Draglayout");

		// Every event delivered to this view is reported as handled.
		return true;
	}

	public class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			return super.onScroll(e1, e2, distanceX, distanceY);
		}
	}

}
