package com.evdanix.textdown.helper;

import com.evdanix.textdown.dao.DaoMaster;
import com.evdanix.textdown.dao.DaoSession;
import com.evdanix.tool_core.helper.ApplicationsHelper;

/**
 * The one greenDAO database of the download modules (courseware rows, their tasks, the duiadown
 * queue and cookies), opened on first use.
 */
public class DownDatabase {
    private static final String DB_NAME = "text_down.db";
    private static volatile DownDatabase instance;
    private final DaoSession daoSession;

    private DownDatabase() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(ApplicationsHelper.getContext(), DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DownDatabase getInstance() {
        if (instance == null) {
            synchronized (DownDatabase.class) {
                if (instance == null) {
                    instance = new DownDatabase();
                }
            }
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
