// Stand-in for the Yixia camera SDK's settings: the folder where recordings are kept.
package com.yixia.camera;

import android.os.Environment;

import java.io.File;

public class VCamera {
    public static String getVideoCachePath() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator + "VCamera" + File.separator;
    }
}
