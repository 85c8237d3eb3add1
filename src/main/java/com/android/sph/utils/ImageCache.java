/*
 * Backs Volley's ImageLoader with one static LruCache shared by every instance. Entries are keyed
 * by the string Volley passes in.
 */
package com.android.sph.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley ImageLoader 的内存图片缓存，按图片字节数计，最多占用可用内存的八分之一
 */
public class ImageCache implements ImageLoader.ImageCache {

	/**
	 * Capacity is in bytes because sizeOf returns getByteCount; for example, a 64 MB heap allows 8
	 * MB. The min guards the int cast.
	 */
	private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(
			(int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	@Override
	public Bitmap getBitmap(String url) {
		return CACHE.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		CACHE.put(url, bitmap);
	}
}
