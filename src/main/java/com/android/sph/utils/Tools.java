/*
 * Renders a view, which need not be attached, into a bitmap sized to the view's own natural
 * measurement.
 */
package com.android.sph.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 视图工具
 */
public class Tools {

	/**
	 * 把（未显示的）视图按自身大小测量、布局后画成 Bitmap
	 */
	public Bitmap convertViewToBitmap(View view) {
		// UNSPECIFIED on both axes lets the view report its natural size.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// Clamped to at least 1 because createBitmap rejects a zero size, so an empty view still
		// yields a 1x1 bitmap.
		int width = Math.max(1, view.getMeasuredWidth());
		int height = Math.max(1, view.getMeasuredHeight());
		view.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
