/*
 * Draws a vertical wheel list and turns touch drags into a selection. onTouchEvent and onDraw
 * share two values: mSelected, the index of the centre row, and mOffset, the drag distance not yet
 * turned into a whole row. A move changes mOffset, moves mSelected whenever the offset passes half
 * a row, and redraws; onDraw paints the rows around mSelected shifted by mOffset. Lifting the
 * finger snaps back at once, with no animation.
 */
package com.android.sph.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * 滚轮选择器（省市区、年月日、取消原因）。
 * <p>
 * 一次显示五行，中间一行是选中项，没有数据时不占高度。上下拖动时每换一项回调 selecting，松手后停在最近的一项并回调
 * endSelect；回调的 id 是选中项在数据里的下标。setData 后选中第一项，setDefault 改选中项但不回调。
 */
public class ScrollerNumberPicker extends View {

	/**
	 * Visible rows; the measured height is this times the row height, 5 × 36dp = 180dp.
	 */
	private static final int SHOW_COUNT = 5;

	public interface OnSelectListener {
		void endSelect(int id, String text);

		void selecting(int id, String text);
	}

	private ArrayList<String> mData = new ArrayList<String>();
	private int mSelected;
	private float mOffset;
	private float mLastY;
	private final int mItemHeight;
	private final Paint mTextPaint;
	private final Paint mSelectedPaint;
	private final Paint mLinePaint;
	private OnSelectListener mOnSelectListener;

	public ScrollerNumberPicker(Context context) {
		this(context, null);
	}

	public ScrollerNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The row height is 36dp in pixels, for example 36 px at density 1 or 108 px at density 3;
		// every drag threshold below is half of this.
		mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36,
				getResources().getDisplayMetrics());
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
				getResources().getDisplayMetrics());
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(textSize);
		mTextPaint.setColor(Color.parseColor("#999999"));
		// Copies size and alignment from the normal paint, so only the colour differs for the
		// centre row.
		mSelectedPaint = new Paint(mTextPaint);
		mSelectedPaint.setColor(Color.parseColor("#333333"));
		mLinePaint = new Paint();
		mLinePaint.setColor(Color.parseColor("#DDDDDD"));
	}

	public void setData(ArrayList<String> data) {
		// Keeps the caller's list itself rather than a copy, so later changes to that list show on
		// the next draw; null becomes an empty list.
		mData = data == null ? new ArrayList<String>() : data;
		mSelected = 0;
		mOffset = 0;
		// The height depends on whether there is data, so the view must be measured again, not
		// just redrawn.
		requestLayout();
		invalidate();
	}

	public void setDefault(int index) {
		// Out-of-range indexes are ignored quietly, and no listener is called.
		if (index >= 0 && index < mData.size()) {
			mSelected = index;
			mOffset = 0;
			invalidate();
		}
	}

	public String getSelectedText() {
		return mData.isEmpty() ? "" : mData.get(mSelected);
	}

	public void setOnSelectListener(OnSelectListener listener) {
		mOnSelectListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 没有数据的滚轮不占高度（同一个布局里两套滚轮只显示有数据的那套）
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(mData.isEmpty() ? 0 : mItemHeight * SHOW_COUNT, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The centre row sits between the two lines drawn next, one row height apart around the
		// vertical middle.
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		float top = centerY - mItemHeight / 2f;
		canvas.drawLine(0, top, getWidth(), top, mLinePaint);
		canvas.drawLine(0, top + mItemHeight, getWidth(), top + mItemHeight, mLinePaint);
		Paint.FontMetrics fm = mTextPaint.getFontMetrics();
		// Moves the text down so that its glyphs are centred on y rather than sitting on it as a
		// baseline.
		float baseline = -(fm.ascent + fm.descent) / 2f;
		// 5 / 2 + 1 = 3, so rows k = -3 to 3 are drawn: one more than visible on each side, so a
		// row sliding in during a drag is already painted.
		int half = SHOW_COUNT / 2 + 1;
		for (int k = -half; k <= half; k++) {
			int index = mSelected + k;
			if (index < 0 || index >= mData.size()) {
				continue;
			}
			// Row k sits k row heights from the centre, moved by the drag offset that is not yet
			// applied.
			float y = centerY + k * mItemHeight + mOffset;
			canvas.drawText(mData.get(index), centerX, y + baseline, k == 0 ? mSelectedPaint : mTextPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = event.getY();
			if (getParent() != null) {
				// Stops scrolling parents from taking over the vertical drag once it starts on the
				// wheel.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			// Adds only the change since the last event, so the offset is the total drag not yet
			// turned into rows.
			mOffset += event.getY() - mLastY;
			mLastY = event.getY();
			int before = mSelected;
			// With a 36 px row, a 20 px downward drag passes 18 px, so the selection moves up one
			// item and the offset becomes 20 - 36 = -16, which keeps the text visually in place.
			while (mOffset > mItemHeight / 2f && mSelected > 0) {
				mSelected--;
				mOffset -= mItemHeight;
			}
			while (mOffset < -mItemHeight / 2f && mSelected < mData.size() - 1) {
				mSelected++;
				mOffset += mItemHeight;
			}
			// 到了第一项或最后一项就不再往外拖
			if ((mSelected == 0 && mOffset > 0) || (mSelected == mData.size() - 1 && mOffset < 0)) {
				mOffset = 0;
			}
			// Called only when the index really changed, even if several rows were passed within
			// one move.
			if (before != mSelected && mOnSelectListener != null) {
				mOnSelectListener.selecting(mSelected, getSelectedText());
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Drops the leftover drag so the nearest item sits exactly in the centre; endSelect
			// fires even when the selection did not change.
			mOffset = 0;
			invalidate();
			if (!mData.isEmpty() && mOnSelectListener != null) {
				mOnSelectListener.endSelect(mSelected, getSelectedText());
			}
			return true;
		default:
			return true;
		}
	}
}
