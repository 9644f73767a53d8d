package com.example.welcome_banner;

import android.content.Context;

/**
 * The handle is created on first use and reused after that.
 */
public class BannerDatabase {
    private static k.k.a.a database;

    public static k.k.a.a getDatabase(Context context) {
        if (database == null) {
            database = k.k.a.a.a(context,
                    "WelcomeBanner.db",
                    2,
                    new k.k.a.a.c() {
                        @Override
                        public void a(k.k.a.a db, int oldVersion, int newVersion) {
                            try {
                                // Only the upgrade from version 1 is handled, and only when the
                                // WelcomeBanner check passes. Failures are logged, not rethrown.
                                if (oldVersion == 1
                                        && db.c(WelcomeBanner.class)) {
                                    db.a("ALTER TABLE WelcomeBanner ADD params VARCHAR(200);");
                                }
                            } catch (k.k.a.c.b e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

        return database;
    }
}
