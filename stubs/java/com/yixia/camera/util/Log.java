// Stand-in for the Yixia camera SDK's logger: writes to android.util.Log.
package com.yixia.camera.util;

public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        android.util.Log.e(tag, msg, t);
    }
}
