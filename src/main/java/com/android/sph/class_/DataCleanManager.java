/*
 * Empties the app's internal cache directory by recursion, leaving the directory itself in place.
 */
package com.android.sph.class_;

import android.content.Context;

import java.io.File;

/**
 * 清除本应用的缓存
 */
public class DataCleanManager {

	/**
	 * 删除内部缓存目录（/data/data/包名/cache）下的所有文件，目录本身保留
	 */
	public static void cleanInternalCache(Context context) {
		deleteChildren(context.getCacheDir());
	}

	private static void deleteChildren(File dir) {
		// listFiles returns null for a path that is not a directory or cannot be read, so there is
		// nothing to delete.
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				// A directory is emptied first because File.delete cannot remove a directory that
				// still has entries.
				deleteChildren(file);
			}
			file.delete();
		}
	}
}
