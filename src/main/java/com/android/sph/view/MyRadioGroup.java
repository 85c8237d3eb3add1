/*
 * Wrapping layout that also enforces a single choice across RadioButtons at any depth below it.
 * Each added child is walked recursively: every RadioButton found gets an id and the shared
 * mChildListener, and a button that arrives checked unchecks the rest. onMeasure and onLayout run
 * the same left-to-right line-breaking pass over margin-inclusive sizes, so their wrap decisions
 * agree. mProtectFromCheckedChange guards the listener against the unchecks it causes itself.
 */
package com.android.sph.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

/**
 * 自动换行的单选组（商品规格）。
 * <p>
 * 子视图从左到右排，排不下就换行；RadioButton 可以包在别的布局里再加进来。
 * 任一按钮选中时其他按钮取消选中，然后依次回调 setOnItemCheckedChangeListener（选中的按钮）
 * 和 setOnCheckedChangeListener（选中按钮的 id）。
 */
public class MyRadioGroup extends ViewGroup {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(MyRadioGroup group, int checkedId);
	}

	private OnCheckedChangeListener mOnCheckedChangeListener;
	private CompoundButton.OnCheckedChangeListener mOnItemCheckedChangeListener;
	/**
	 * Set while this class unchecks other buttons, so those changes do not re-enter
	 * mChildListener.
	 */
	private boolean mProtectFromCheckedChange;

	private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton button, boolean isChecked) {
			// Unchecking events are ignored, so listeners only hear about the newly checked
			// button.
			if (mProtectFromCheckedChange || !isChecked) {
				return;
			}
			mProtectFromCheckedChange = true;
			// Searches the whole tree under the group, not just direct children.
			uncheckOthers(MyRadioGroup.this, button);
			mProtectFromCheckedChange = false;
			if (mOnItemCheckedChangeListener != null) {
				// The item listener runs before the id listener, always with isChecked true.
				mOnItemCheckedChangeListener.onCheckedChanged(button, true);
			}
			if (mOnCheckedChangeListener != null) {
				mOnCheckedChangeListener.onCheckedChanged(MyRadioGroup.this, button.getId());
			}
		}
	};

	public MyRadioGroup(Context context) {
		super(context);
	}

	public MyRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		mOnCheckedChangeListener = listener;
	}

	public void setOnItemCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
		mOnItemCheckedChangeListener = listener;
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Binding comes after super.addView; the other addView overloads route into this
		// three-argument form.
		super.addView(child, index, params);
		bindRadioButtons(child);
	}

	/**
	 * Only buttons present when a child is added are bound; buttons put into a nested group later
	 * are not seen.
	 */
	private void bindRadioButtons(View view) {
		if (view instanceof RadioButton) {
			RadioButton button = (RadioButton) view;
			if (button.getId() == View.NO_ID) {
				// Buttons without an id get a generated one, because the group listener reports
				// button ids.
				button.setId(View.generateViewId());
			}
			button.setOnCheckedChangeListener(mChildListener);
			// 新加进来的按钮已选中时，组里只留它一个选中
			if (button.isChecked()) {
				mProtectFromCheckedChange = true;
				uncheckOthers(this, button);
				mProtectFromCheckedChange = false;
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				bindRadioButtons(group.getChildAt(i));
			}
		}
	}

	private static void uncheckOthers(View view, CompoundButton checked) {
		if (view instanceof RadioButton) {
			// Only checked buttons other than the new one get setChecked(false).
			if (view != checked && ((RadioButton) view).isChecked()) {
				((RadioButton) view).setChecked(false);
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				uncheckOthers(group.getChildAt(i), checked);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// With no width limit, every child stays on one line.
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int y = 0;
		int lineHeight = 0;
		int usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			// The group's own width spec is passed, so one child may be as wide as the group;
			// checkLayoutParams makes the MarginLayoutParams cast hold.
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// x > 0 lets an over-wide first child sit alone on its line. Example: max 300 and
			// children 120, 120 and 100 wide; after two, x is 240, and 340 > 300, so the third
			// starts line two at 0.
			if (x > 0 && x + childWidth > maxWidth) {
				x = 0;
				y += lineHeight;
				lineHeight = 0;
			}
			x += childWidth;
			// The widest line so far becomes the wanted width.
			usedWidth = Math.max(usedWidth, x);
			lineHeight = Math.max(lineHeight, childHeight);
		}
		int width = usedWidth + getPaddingLeft() + getPaddingRight();
		int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
		// resolveSize caps the wanted size under an AT_MOST spec and takes the spec size under
		// EXACTLY.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Same wrap rule as onMeasure, applied to the final laid-out width.
		int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int y = 0;
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			if (x > 0 && x + childWidth > maxWidth) {
				x = 0;
				y += lineHeight;
				lineHeight = 0;
			}
			// Margins shift the child within its slot, while the advance uses the full
			// margin-inclusive width.
			int left = getPaddingLeft() + x + lp.leftMargin;
			int top = getPaddingTop() + y + lp.topMargin;
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			x += childWidth;
			lineHeight = Math.max(lineHeight, childHeight);
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Only margin params are accepted; others are converted through generateLayoutParams.
		return p instanceof MarginLayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new MarginLayoutParams(p);
	}
}
