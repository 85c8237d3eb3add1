/*
 * Row that slides sideways to reveal a delete area, using the view's own scrollX as the offset.
 * onInterceptTouchEvent records the down point and takes over once a move is mostly horizontal and
 * past touch slop. onTouchEvent then follows the finger, clamped between 0 and the holder width.
 * On release it animates open or closed through the Scroller and computeScroll. The listener hears
 * START_SCROLL when a drag begins, and OFF or ON when a settle starts.
 */
package com.android.sph.view.ListViewCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.android.sph.R;

/**
 * 可以左滑露出“删除”的列表行。
 * <p>
 * 行的内容由 setContentView 放进来，右边是 id 为 holder 的删除区。横向拖动时跟手滑动，
 * 松手时滑过删除区一半就完全打开（状态 SLIDE_STATUS_ON），否则收回（SLIDE_STATUS_OFF）。
 */
public class SlideView extends LinearLayout {

	public static final int SLIDE_STATUS_OFF = 0;
	public static final int SLIDE_STATUS_START_SCROLL = 1;
	public static final int SLIDE_STATUS_ON = 2;

	public interface OnSlideListener {
		void onSlide(View view, int status);
	}

	private final ViewGroup mContentView;
	private final View mHolder;
	private final Scroller mScroller;
	private final int mTouchSlop;
	private OnSlideListener mOnSlideListener;
	private float mDownX;
	private float mDownY;
	/**
	 * scrollX at the down event, so a drag on an already open row continues from where it is.
	 */
	private int mStartScrollX;
	/**
	 * True from the moment a horizontal drag is recognized until the finger lifts.
	 */
	private boolean mSliding;

	public SlideView(Context context) {
		this(context, null);
	}

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// The merge layout must supply view_content and holder; the cast and the later width reads
		// depend on them.
		LayoutInflater.from(context).inflate(R.layout.slide_view_merge, this);
		mContentView = (ViewGroup) findViewById(R.id.view_content);
		mHolder = findViewById(R.id.holder);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setContentView(View view) {
		mContentView.addView(view);
	}

	public void setOnSlideListener(OnSlideListener listener) {
		mOnSlideListener = listener;
	}

	/**
	 * 收起删除区
	 */
	public void shrink() {
		if (getScrollX() != 0) {
			smoothScrollTo(0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mStartScrollX = getScrollX();
			mSliding = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - mDownX;
			float dy = ev.getY() - mDownY;
			// Horizontal movement must exceed vertical, so vertical swipes still scroll the list.
			if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
				startSliding();
			}
			break;
		default:
			break;
		}
		// Returning true takes the rest of the gesture away from the row content.
		return mSliding;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Claiming DOWN keeps later events coming when no child handled the touch.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!mSliding) {
				// Touches handled here from the start still have to pass slop before sliding; this
				// path checks only horizontal distance.
				if (Math.abs(ev.getX() - mDownX) <= mTouchSlop) {
					return true;
				}
				startSliding();
			}
			// Dragging left raises scrollX. Example: start 0, finger 50 px left, holder 120 px
			// wide gives 50; a 200 px drag clamps to 120.
			int x = (int) (mStartScrollX - (ev.getX() - mDownX));
			scrollTo(Math.max(0, Math.min(mHolder.getWidth(), x)), 0);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mSliding) {
				mSliding = false;
				// Example: with a 120 px holder, release at 61 opens fully and at 60 closes,
				// because the test against 60 is strictly greater.
				smoothScrollTo(getScrollX() > mHolder.getWidth() / 2 ? mHolder.getWidth() : 0);
			}
			return true;
		default:
			return true;
		}
	}

	private void startSliding() {
		mSliding = true;
		if (getParent() != null) {
			// Stops the parent list from intercepting, so its vertical scroll cannot cancel the
			// slide.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		if (mOnSlideListener != null) {
			mOnSlideListener.onSlide(this, SLIDE_STATUS_START_SCROLL);
		}
	}

	private void smoothScrollTo(int x) {
		// Uses the Scroller's default duration; the status is reported when the animation starts,
		// not when it ends.
		mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0);
		invalidate();
		if (mOnSlideListener != null) {
			mOnSlideListener.onSlide(this, x == 0 ? SLIDE_STATUS_OFF : SLIDE_STATUS_ON);
		}
	}

	@Override
	public void computeScroll() {
		// Each frame applies the scroller's position and asks for another draw until the animation
		// finishes.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}
}
