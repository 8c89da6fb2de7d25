package com.bazzarstar.apps.cache;

import android.content.Context;
import android.content.SharedPreferences;

/** Cached data (JSON text kept between screens), apart from the user settings. */
public class SharePrefsUtil {

    private static final String NAME = "bazzarstar_cache";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** The stored text, or "" when nothing is stored. */
    public static String getShareValue(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void setValue(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public static void removeKeyArray(Context context, String key) {
        prefs(context).edit().remove(key).commit();
    }
}
