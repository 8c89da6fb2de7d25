// Stand-in for the Yixia camera demo's logger: writes to android.util.Log.
package com.yixia.camera.demo.log;

public class Logger {
    public static void e(Throwable t) {
        android.util.Log.e("VCamera", "", t);
    }
}
