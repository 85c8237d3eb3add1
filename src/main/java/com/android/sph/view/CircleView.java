/*
 * Count badge that recolors its shaped background instead of replacing it.
 */
package com.android.sph.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.galvaren.core.ui.RaeBadgeView;

/**
 * 圆形数量角标（购物车数量）。setBackgroundColor 只改角标的颜色，形状不变。
 * 购物车页在主页里按 CircleView 取主页的角标，所以 SphBadgeView 是它的子类。
 */
public class CircleView extends RaeBadgeView {

	public CircleView(Context context) {
		super(context);
	}

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setBackgroundColor(int color) {
		// A GradientDrawable background has its color changed in place, which keeps its shape and
		// corners. Any other background goes to the platform method, which replaces it with a
		// plain color.
		Drawable background = getBackground();
		if (background instanceof GradientDrawable) {
			((GradientDrawable) background).setColor(color);
		} else {
			super.setBackgroundColor(color);
		}
	}
}
