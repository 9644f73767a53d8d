/*
 * Keeps a day/night choice under "skin_type" in the "qbank-setting" SPUtils store and applies it
 * through AppCompatDelegate's default night mode. The value 0 means day (MODE_NIGHT_NO) and every
 * other accepted value means night. Values at or above the length of themeNames are reset to 0
 * before saving. getInstance creates the single instance once, using double-checked locking.
 */
package com.evdanix.qbank.utils;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

public class SkinManager {

    private static SkinManager instance;

    public SkinManager(Context context) {
        context = context.getApplicationContext();
    }

    public static SkinManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SkinManager.class) {
                if (instance == null) {
                    instance = new SkinManager(context);
                }
            }
        }

        return instance;
    }

    private String[] themeNames = {
            "日间",
            "夜间"
    };

    /**
     * 设置皮肤
     */
    public void applyCurrentSkin() {
        // Reads the stored value and applies it again, which is how a saved choice takes effect.
        int skinType = getSkinType();
        setSkinType(skinType);
    }

    /**
     * 切换皮肤
     */
    public void toggleSkin() {
        // 0 becomes 1, and any other stored value becomes 0.
        int skinType = getSkinType();
        if (skinType == 0) {
            setSkinType(1);
        } else {
            setSkinType(0);
        }
    }

    /**
     * 保存皮肤
     */
    private void saveSkinType(int skinType) {
        com.blankj.utilcode.util.SPUtils.getInstance("qbank-setting").put("skin_type", skinType);
    }

    /**
     * 获取当前皮肤
     */
    public int getSkinType() {
        return com.blankj.utilcode.util.SPUtils.getInstance("qbank-setting").getInt("skin_type", 0);
    }

    public void setSkinType(int skinType) {
        // Example: 5 is saved as 0 and gives day. Only the upper bound is checked, so -1 is saved
        // as it is and, not being 0, selects night.
        if (skinType >= themeNames.length) {
            skinType = 0;
        }
        saveSkinType(skinType);

        if (skinType == 0) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
    }




}
