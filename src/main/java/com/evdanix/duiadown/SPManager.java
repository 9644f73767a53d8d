package com.evdanix.duiadown;

import android.content.Context;

/**
 * 下载设置的SharedPreferences
 */
public class SPManager {
    private static final String SP_NAME = "duia_down";
    private static SPManager instance;

    public static SPManager getInstance() {
        if (instance == null) {
            instance = new SPManager();
        }
        return instance;
    }

    public void putBooleanData(Context context, String key, boolean value) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanData(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }
}
