/*
 * Holds one shared greenDAO DaoSession over the writable database "duia_ai_class.db" at schema
 * version 1, built on the first getInstance call. When the file is first created, onCreate builds
 * only the CourseBeanDao table; callers reach the DAOs through getDaoSession.
 */
package com.evdanix.ai_class.hepler;

import com.evdanix.ai_class.dao.CourseBeanDao;
import com.evdanix.ai_class.dao.DaoSession;
import com.evdanix.tool_core.helper.ApplicationsHelper;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/** The AI-class database "duia_ai_class.db" (the timetable's offline cache), opened on first use. */
public class DBHelper {
    private static volatile DBHelper instance;
    private final DaoSession daoSession;

    private DBHelper() {
        DatabaseOpenHelper helper = new DatabaseOpenHelper(ApplicationsHelper.getContext(), "duia_ai_class.db", 1) {
            @Override
            public void onCreate(Database db) {
                // true makes the create tolerate an already existing table.
                CourseBeanDao.createTable(db, true);
            }
        };
        // getWritableDb opens or creates the file right in the constructor, so the first
        // getInstance call does disk work.
        daoSession = new DaoSession(helper.getWritableDb());
    }

    public static DBHelper getInstance() {
        if (instance == null) {
            synchronized (DBHelper.class) {
                if (instance == null) {
                    instance = new DBHelper();
                }
            }
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
