package com.evdanix.textdown.helper;

import com.evdanix.notice.utils.MigrationHelper;
import com.evdanix.textdown.dao.CookieResulteDao;
import com.evdanix.textdown.dao.DaoMaster;
import com.evdanix.textdown.dao.DaoSession;
import com.evdanix.textdown.dao.DownTaskEntityDao;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.dao.TextDownTaskInfoDao;
import com.evdanix.tool_core.helper.ApplicationsHelper;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

/**
 * The one greenDAO database of the download modules (courseware rows, their tasks, the duiadown
 * queue and cookies), opened on first use.
 */
public class DownDatabase {
    private static final String DB_NAME = "text_down.db";
    private static volatile DownDatabase instance;
    private final DaoSession daoSession;

    private DownDatabase() {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(ApplicationsHelper.getContext(), DB_NAME) {
            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                // A newer schema keeps the stored rows: new tables are added, the others migrated.
                DaoMaster.createAllTables(db, true);
                MigrationHelper.migrate(((StandardDatabase) db).getSQLiteDatabase(), DownTaskEntityDao.class,
                        TextDownBeanDao.class, TextDownTaskInfoDao.class, CookieResulteDao.class);
            }
        };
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
