/*
 * Reads a whole file from the app's assets into a string, returning null on failure.
 */
package com.android.sph.city;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 assets 里的文件
 */
public class FileUtil {

	/**
	 * 以 UTF-8 读出整个文件，读取失败返回 null
	 */
	public static String readAssets(Context context, String fileName) {
		InputStream in = null;
		try {
			in = context.getAssets().open(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Reads in 4 KB chunks until read returns -1, so a file of any size is read without
			// knowing its length in advance.
			byte[] buffer = new byte[4096];
			int length;
			while ((length = in.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			Log.e("FileUtil", "读取 " + fileName + " 失败", e);
			return null;
		} finally {
			// The stream is still null if open threw, so it is checked first; an error on close is
			// ignored because the content is already returned or the failure already logged.
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
