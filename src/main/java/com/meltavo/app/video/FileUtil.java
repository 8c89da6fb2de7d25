package com.meltavo.app.video;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtil {

	/** Makes (if needed) the app's folder on external storage and returns its path. */
	public static String setMkdir(Context context) {
		File dir = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
		dir.mkdirs();
		return dir.getPath();
	}
}
