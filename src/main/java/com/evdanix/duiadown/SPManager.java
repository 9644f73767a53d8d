/*
 * Lazily built singleton over the preferences file duia_down_sp, read and written one boolean at a
 * time.
 */
package com.evdanix.duiadown;

import android.content.Context;

/**
 * The download module's own settings (such as NET_ALLOW, caching on mobile data), kept in one
 * preferences file.
 */
public class SPManager {
    private static final String FILE = "duia_down_sp";
    /**
     * Volatile together with the double check below, so threads racing into getInstance() all see
     * one instance.
     */
    private static volatile SPManager instance;

    public static SPManager getInstance() {
        if (instance == null) {
            synchronized (SPManager.class) {
                if (instance == null) {
                    instance = new SPManager();
                }
            }
        }
        return instance;
    }

    public boolean getBooleanData(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public void putBooleanData(Context context, String key, boolean value) {
        // apply() changes memory at once and saves in the background, so the next read already
        // sees the value.
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
