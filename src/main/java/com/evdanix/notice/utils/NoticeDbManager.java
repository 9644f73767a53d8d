/*
 * Lazily opens the notice database once and shares a single greenDAO session with all callers.
 */
package com.evdanix.notice.utils;

import android.content.Context;

import com.evdanix.notice.dao.DaoMaster;
import com.evdanix.notice.dao.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库管理类
 */
public class NoticeDbManager {
    private static volatile NoticeDbManager instance;
    private static DaoSession daoSession;

    private NoticeDbManager() {

    }

    /**
     * Uses double-checked locking on the volatile instance. daoSession is assigned before
     * instance, so any thread that sees the instance also sees the session. Only the first call's
     * context is ever used.
     */
    public static NoticeDbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NoticeDbManager.class) {
                if (instance == null) {
                    NoticeDbHelper helper = new NoticeDbHelper(context, "duia_notice.db");
                    Database db = helper.getWritableDb();
                    DaoMaster master = new DaoMaster(db);
                    daoSession = master.newSession();
                    instance = new NoticeDbManager();
                }
            }
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
