// Stand-in for the Yixia camera demo's unit conversion.
package com.yixia.camera.demo.utils;

import android.content.Context;

public class ConvertToUtils {
    public static float dipToPX(Context context, float dip) {
        return dip * context.getResources().getDisplayMetrics().density;
    }
}
