package com.evdanix.duiadown;

import android.content.Context;

/**
 * The download module's saved switches (such as downloading on mobile data).
 */
public class SPManager {
    private static final String NAME = "duia_down_sp";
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
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public void putBooleanData(Context context, String key, boolean value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
