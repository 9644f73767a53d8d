/*
 * Static helpers over a private SharedPreferences file named "config". Whichever method runs first
 * loads the file with the context it was given and keeps it in a static field; after that, the
 * context argument is not used. Each write goes through its own editor and commit().
 */
package com.evdanix.qbankapp.appqbank.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

    private static SharedPreferences prefs;
    /**
     * Name of the preferences file. All four methods read and write this same file.
     */
    private static String prefsName = "config";

    public static void putBoolean4(Context context, String key, boolean value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        // commit() writes synchronously and returns whether it succeeded; that result is discarded
        // here and in the other put methods. Each put commits one key, so several puts mean
        // several writes.
        prefs.edit().putBoolean(key, value).commit();
    }

    public static void putInt2(Context context, String key, int value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        prefs.edit().putInt(key, value).commit();
    }

    public static void putString3(Context context, String key, String value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        prefs.edit().putString(key, value).commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        // Returns defValue when the key has never been written.
        return prefs.getInt(key, defValue);
    }

}
