/*
 * Wraps private SharedPreferences files. Every write goes through putData, which opens an editor
 * on the named file, picks the typed put by the value's runtime class and saves asynchronously
 * with apply. Reads either fetch the raw stored object with getData or use the typed getters on
 * the common file. The shortcuts and the generic pair share the same files, so a value written by
 * putInt can also be read with getData.
 */
package com.evdanix.library.duia_utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * SharedPreferences by file name and key. putData stores the value as its own type (String,
 * Integer, Boolean, Long, Float, Set of String); getData returns what is stored, or def.
 * The methods without a file name use the file "duia_share_common".
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "duia_share_common";

    private static SharedPreferences sp(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static void putData(Context context, String fileName, String key, Object value) {
        SharedPreferences.Editor editor = sp(context, fileName).edit();
        // A null value removes the key, so later reads return their default.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            // The Set is stored as if it held Strings; the cast is not checked.
            editor.putStringSet(key, (Set<String>) value);
        } else {
            // Any other type is stored as its toString text, so it reads back as a String, not as
            // the original type.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public static <T> T getData(Context context, String fileName, String key, T def) {
        // Reading through getAll returns whatever type is stored. The cast to T is unchecked, so a
        // mismatch, such as an Integer read with a String default, fails with a ClassCastException
        // where the caller uses the result.
        Object value = sp(context, fileName).getAll().get(key);
        return value == null ? def : (T) value;
    }

    public static void putString(Context context, String key, String value) {
        putData(context, FILE_NAME, key, value);
    }

    public static String getString(Context context, String key, String def) {
        // The typed getters throw ClassCastException when the key holds another type, for example
        // a String stored under a key read with getInt.
        return sp(context, FILE_NAME).getString(key, def);
    }

    public static void putInt(Context context, String key, int value) {
        putData(context, FILE_NAME, key, value);
    }

    public static int getInt(Context context, String key, int def) {
        return sp(context, FILE_NAME).getInt(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        putData(context, FILE_NAME, key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return sp(context, FILE_NAME).getBoolean(key, def);
    }
}
