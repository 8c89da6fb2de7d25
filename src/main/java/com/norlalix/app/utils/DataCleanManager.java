/*
 * Measures and empties the app's cache folders. getTotalCacheSize adds up file lengths recursively
 * through getFolderSize and turns the byte count into text with getFormatSize. clearAllCache walks
 * the same folders with deleteContents.
 */
package com.norlalix.app.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/** The app's caches: the internal cache folder and, when the card is mounted, the external one. */
public class DataCleanManager {

	public static String getTotalCacheSize(Context context) throws Exception {
		long size = getFolderSize(context.getCacheDir());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			size += getFolderSize(context.getExternalCacheDir());
		}
		return getFormatSize(size);
	}

	public static void clearAllCache(Context context) {
		deleteContents(context.getCacheDir());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			deleteContents(context.getExternalCacheDir());
		}
	}

	private static void deleteContents(File dir) {
		// listFiles returns null for a missing folder or a plain file, so a null dir and a null
		// listing both end the walk here.
		File[] children = dir == null ? null : dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			// A folder's children are removed first because File.delete fails on a folder that is
			// not empty; the boolean result of delete is ignored.
			if (child.isDirectory()) {
				deleteContents(child);
			}
			child.delete();
		}
	}

	private static long getFolderSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFolderSize(child);
			}
		}
		return size;
	}

	/** Zero bytes gives "0.0 B": SettingActivity compares the label with that text. */
	private static String getFormatSize(double size) {
		String[] units = {" KB", " MB", " GB", " TB"};
		if (size < 1024) {
			// Concatenating a double gives one decimal place, so 512 bytes becomes "512.0 B".
			return size + " B";
		}
		// i starts at -1 so that the first division lands on KB; for example, 1536 bytes divides
		// once to 1.5, giving "1.50 KB". The loop stops at TB however large the size.
		int i = -1;
		while (size >= 1024 && i < units.length - 1) {
			size /= 1024;
			i++;
		}
		return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
	}
}
