/*
 * Round image view whose corner radius follows its current size.
 */
package com.android.sph.view;

import android.content.Context;
import android.util.AttributeSet;

import com.galvaren.core.ui.image.RoundedImageView;

/**
 * 圆形图片（头像）：圆角半径取宽高较小者的一半
 */
public class CircleImageView extends RoundedImageView {

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected float getCornerRadius() {
		// Only square views come out as circles; for example, 120 by 80 px gives a radius of 40, a
		// pill shape.
		return Math.min(getWidth(), getHeight()) / 2f;
	}
}
