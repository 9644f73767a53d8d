package com.evdanix.guide.util;

import android.content.Context;

/**
 * The guide's own preferences ("guide_sp"): the colours the server gave for its pop windows.
 */
public class SpUtils {
    private static final String NAME = "guide_sp";

    public static void putString2(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String def) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, def);
    }
}
