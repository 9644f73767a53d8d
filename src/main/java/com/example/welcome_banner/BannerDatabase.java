/*
 * Opens the xUtils database file at schema version 2 the first time it is asked for. Later calls
 * return the same object and ignore the Context passed in.
 */
package com.example.welcome_banner;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

public class BannerDatabase {
    private static DbUtils database;

    public static DbUtils getDatabase(Context context) {
        if (database == null) {
            database = DbUtils.create(context,
                    "WelcomeBanner.db",
                    2,
                    new DbUtils.DbUpgradeListener() {
                        @Override
                        public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
                            try {
                                // Only an upgrade from version 1 adds the params column, and only
                                // when the WelcomeBanner table exists. A failure is printed and
                                // otherwise ignored.
                                if (oldVersion == 1
                                        && db.tableIsExist(WelcomeBanner.class)) {
                                    db.execNonQuery("ALTER TABLE WelcomeBanner ADD params VARCHAR(200);");
                                }
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

        return database;
    }
}
