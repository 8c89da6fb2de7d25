// Stand-in for the Yixia camera demo's image saver: writes the bitmap as a JPEG at path.
package com.yixia.camera.demo.ui.record;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class ImageTool {
    public static void saveJPGE_After(Bitmap bitmap, String path) {
        try {
            FileOutputStream out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            android.util.Log.e("ImageTool", "save " + path, e);
        }
    }
}
