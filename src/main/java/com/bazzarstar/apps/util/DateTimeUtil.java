package com.bazzarstar.apps.util;

import java.util.Locale;

public class DateTimeUtil {

    /**
     * Time passed from a server timestamp (unix seconds) until now, as "HH:mm:ss"; used for the
     * length of a live show that has just ended.
     */
    public static String getNowFromTime(long time) {
        long sec = Math.max(0, System.currentTimeMillis() / 1000 - time);
        return String.format(Locale.US, "%02d:%02d:%02d", sec / 3600, sec / 60 % 60, sec % 60);
    }
}
