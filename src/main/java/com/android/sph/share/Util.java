/*
 * Turns bitmaps into PNG bytes and shrinks them until their PNG encoding fits a size limit.
 * compressBitmap measures each candidate with sizeKb, which encodes the same way as
 * bmpToByteArray.
 */
package com.android.sph.share;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 分享缩略图工具：微信的 thumbData 要字节数组，微信、微博的缩略图都有大小限制。
 */
public class Util {

	/**
	 * Bitmap 转为 PNG 字节数组
	 *
	 * @param needRecycle 转完是否回收原图
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}

	/**
	 * 按比例缩小图片，直到 PNG 大小不超过 maxSizeKb（KB）；已经够小的原样返回
	 */
	public static Bitmap compressBitmap(Bitmap bmp, double maxSizeKb) {
		Bitmap result = bmp;
		double size = sizeKb(result);
		// The loop stops at a 1-pixel side even if the image is still too big, so it always ends.
		while (size > maxSizeKb && result.getWidth() > 1 && result.getHeight() > 1) {
			// 面积和大小大致成正比，边长按平方根缩
			double scale = Math.max(Math.sqrt(maxSizeKb / size), 0.5);
			int width = Math.max(1, (int) (result.getWidth() * scale));
			int height = Math.max(1, (int) (result.getHeight() * scale));
			result = Bitmap.createScaledBitmap(result, width, height, true);
			size = sizeKb(result);
		}
		return result;
	}

	private static double sizeKb(Bitmap bmp) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		return output.size() / 1024.0;
	}
}
