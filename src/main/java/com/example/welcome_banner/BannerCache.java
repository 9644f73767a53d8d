/*
 * Keeps the current welcome banner as Gson JSON in shared preferences under one key. loadCache
 * returns it only while the current time lies inside its begin/end window. Each load first moves
 * any row left in the older xUtils database into preferences, so callers only use loadCache,
 * saveCache and clearCache.
 */
package com.example.welcome_banner;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.library.duia_utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.db.sqlite.Selector;

public class BannerCache {

    /**
     * A null banner is ignored, so the previously cached banner is kept rather than erased;
     * clearCache is the way to remove it.
     */
    public static void saveCache(WelcomeBanner welcomeBanner, Context context) {
        if (welcomeBanner == null) {
            return;
        }

        SharedPreferencesUtils.putString(context, "welcome_banner_cache", new Gson().toJson(welcomeBanner));
    }

    public static WelcomeBanner loadCache(Context context) {
        // This runs on every load. Once a legacy row has been copied and deleted, later calls find
        // nothing to migrate.
        migrateLegacyCache(context);
        String cache = SharedPreferencesUtils.getString(context, "welcome_banner_cache", "");
        if (TextUtils.isEmpty(cache)) {
            return null;
        }

        try {
            WelcomeBanner banner = new Gson().fromJson(cache, WelcomeBanner.class);

            // Both bounds are inclusive and in epoch milliseconds. With begin 1000 and end 2000, a
            // time of 2000 returns the banner and 2001 returns null.
            boolean validStartTime = banner.getBeginTime() <= System.currentTimeMillis();
            boolean validEndTime = banner.getEndTime() >= System.currentTimeMillis();
            // 在有效期内才返回
            if (validStartTime && validEndTime) {
                return banner;
            }
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * 迁移以前的数据到sp
     */
    private static void migrateLegacyCache(Context context) {
        try {
            WelcomeBanner banner = (WelcomeBanner) BannerDatabase.getDatabase(context).findFirst(Selector.from(WelcomeBanner.class));
            if (banner != null) {
                // The save happens before deleteAll, so if the delete fails the row survives and
                // is migrated again on the next load rather than lost.
                saveCache(banner, context);
                BannerDatabase.getDatabase(context).deleteAll(WelcomeBanner.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearCache(Context context) {
        // An empty string makes loadCache return null at its isEmpty check.
        SharedPreferencesUtils.putString(context, "welcome_banner_cache", "");
    }
}
