package com.galvaren.core.utils;

import android.content.Context;

public class DisplayUtils {

	private DisplayUtils() {
		/* cannot be instantiated */
	}

	/**
	 * px转换成dp
	 * 
	 * @param context
	 * @param pxValue
	 * @return
	 */
	public static int getDpi(Context context, int pxValue) {
		final float scale = context.getResources().getDisplayMetrics().densityDpi;
		// Converts px to dp against a 160 dpi baseline, rounded half up: 300 px at 480 dpi gives
		// 100 dp.
		return (int) (pxValue * 160 / scale + 0.5f);
	}

	/**
	 * 获取图片等比例放大后的高度
	 * 
	 * 
	 * @param context
	 * @param width
	 * @return
	 */
	public static int getUniformZoomHeight(Context context, int width) {
		if (width <= 0)
			return 0;

		int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
		int heightPixels = context.getResources().getDisplayMetrics().heightPixels;

		// Scales by the screen's height to width ratio: width 540 on a 1080x1920 screen gives 960;
		// integer division truncates.
		return width * heightPixels / widthPixels;
	}

}
