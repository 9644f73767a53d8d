/*
 * Lazily builds one DaoSession over the writable "videodata" database, opened through
 * DBOpenHelper, and hands it to the DAOs that call getHelper.
 */
package com.evdanix.video.db;

import android.content.Context;

import com.evdanix.video.bean.DaoMaster;
import com.evdanix.video.bean.DaoSession;

/**
 * 视频库 videodata 的会话，每个应用一个
 */
public class SQLiteHelper {
    private static SQLiteHelper helper;
    private final DaoSession daoSession;

    private SQLiteHelper(Context context) {
        // Uses the application context so the session does not keep the caller's activity alive.
        daoSession = new DaoMaster(new DBOpenHelper(context.getApplicationContext(), "videodata").getWritableDb()).newSession();
    }

    /**
     * Synchronized so concurrent first calls build only one session; the context passed on later
     * calls is ignored.
     */
    public static synchronized SQLiteHelper getHelper(Context context) {
        if (helper == null) {
            helper = new SQLiteHelper(context);
        }
        return helper;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
