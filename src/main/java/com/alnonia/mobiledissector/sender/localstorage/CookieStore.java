/*
 * A thin per-name wrapper over SharedPreferencedUtil. The only state two instances share is the
 * preferences file itself.
 */
package com.alnonia.mobiledissector.sender.localstorage;

import android.content.Context;

import com.alnonia.mobiledissector.util.SharedPreferencedUtil;

/**
 * Text values kept in the SharedPreferences file of the given name.
 */
public class CookieStore {
    private final String name;
    private final Context context;

    private CookieStore(String name, Context context) {
        this.name = name;
        this.context = context;
    }

    /**
     * Not a singleton: two calls with the same name return different objects that read and write
     * the same file.
     */
    public static CookieStore getInstance(String name, Context context) {
        return new CookieStore(name, context);
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public String getValue(String key) {
        return SharedPreferencedUtil.getString(context, name, key);
    }

    public void addOrSetValue(String key, String value) {
        // Written through commit, so the value can be read back as soon as this returns.
        SharedPreferencedUtil.putString(context, name, key, value);
    }
}
