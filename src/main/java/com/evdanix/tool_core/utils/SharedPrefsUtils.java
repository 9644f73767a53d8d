/*
 * Works like SharedPreferencesHelper, holding int values in a private preferences file named by
 * the caller, written with apply: in memory at once, on disk later.
 */
package com.evdanix.tool_core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file, by name.
 */
public class SharedPrefsUtils {
    private final SharedPreferences sp;

    public SharedPrefsUtils(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }
}
