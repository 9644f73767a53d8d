/*
 * Wraps a single private SharedPreferences file opened lazily and cached in a static field. The
 * first Context passed in opens it, and the overloads without a Context use the application from
 * ApplicationHolder.
 */
package com.evdanix.openlive.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
    /**
     * Once set, later Context arguments are ignored; every call reads and writes the same file.
     */
    private static SharedPreferences preferences;

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("SHARE_FILE_NAME",
                    Context.MODE_PRIVATE);
        }
        return preferences.getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("SHARE_FILE_NAME",
                    Context.MODE_PRIVATE);
        }
        // commit writes synchronously on the calling thread, and its boolean success result is
        // dropped.
        preferences.edit().putBoolean(key, value).commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("SHARE_FILE_NAME",
                    Context.MODE_PRIVATE);
        }
        return preferences.getInt(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        putBoolean(ApplicationHolder.getApplication(), key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getBoolean(ApplicationHolder.getApplication(), key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return getInt(ApplicationHolder.getApplication(), key, defValue);
    }
}
