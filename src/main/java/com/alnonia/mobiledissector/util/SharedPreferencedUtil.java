/*
 * Two static calls that open the named private preferences file each time and get or put one
 * string; CookieStore is built on top of them.
 */
package com.alnonia.mobiledissector.util;

import android.content.Context;

/**
 * Text values in a named SharedPreferences file.
 */
public class SharedPreferencedUtil {
    /**
     * Returns null when the key is absent.
     */
    public static String getString(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putString(Context context, String file, String key, String value) {
        // commit blocks until the file is written, and its boolean result is not checked.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
