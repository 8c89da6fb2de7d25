/*
 * Thin wrappers over android.util.Log; the one-argument forms log under the fixed TAG.
 */
package com.bazzarstar.apps.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "bazzarstar";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
