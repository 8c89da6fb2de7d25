/*
 * Every read goes through get, which takes the raw stored object from getAll() and converts it to
 * the requested type. A key written by any setValue overload can therefore be read by any getter.
 * Writes use commit, which writes synchronously before returning.
 */
package com.bazzarstar.apps.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file for the whole app, so keys such as "uid" and "first" are shared by every
 * screen. Reads convert between the stored and the asked type, because some keys are written as
 * numbers in one place and read as text in another.
 */
public class SharedPreferencesUtil {

    private static final String NAME = "bazzarstar_prefs";

    /**
     * Each call looks the file up again through the given Context, in MODE_PRIVATE.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static Object get(Context context, String key) {
        // getAll hands back whatever type was stored. Typed getters such as getInt would throw
        // ClassCastException for a key stored as a String.
        return prefs(context).getAll().get(key);
    }

    public static String getStringValue(Context context, String key) {
        return getStringValue(context, key, "");
    }

    public static String getStringValue(Context context, String key, String defValue) {
        Object v = get(context, key);
        // A stored int 5 comes back as "5", and a stored boolean as "true".
        return v == null ? defValue : String.valueOf(v);
    }

    public static int getIntValue(Context context, String key) {
        return getIntValue(context, key, 0);
    }

    public static int getIntValue(Context context, String key, int defValue) {
        Object v = get(context, key);
        // Number covers stored Integer, Long and Float. A Float of 2.7 becomes 2, and a Long
        // outside the int range wraps under intValue.
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        try {
            // Text such as " 42 " is trimmed and parsed to 42. Text like "abc" or "4.5" throws and
            // falls back to defValue.
            return v == null ? defValue : Integer.parseInt(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * Works the same way as getIntValue, but the default is always 0 and no overload takes one.
     */
    public static long getLongValue(Context context, String key) {
        Object v = get(context, key);
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        try {
            return v == null ? 0 : Long.parseLong(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean getBooleanValue(Context context, String key) {
        return getBooleanValue(context, key, false);
    }

    public static boolean getBooleanValue(Context context, String key, boolean defValue) {
        Object v = get(context, key);
        // parseBoolean is true only for "true", ignoring case, so a stored int 1 reads as false.
        return v == null ? defValue : Boolean.parseBoolean(String.valueOf(v));
    }

    public static void setValue(Context context, String key, String value) {
        // commit blocks until the file is written; its boolean result is discarded.
        prefs(context).edit().putString(key, value).commit();
    }

    public static void setValue(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    public static void setValue(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).commit();
    }

    public static void setValue(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }
}
