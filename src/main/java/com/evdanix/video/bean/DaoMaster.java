/*
 * Sets up the video module's greenDAO schema at version 1. The constructor registers the eight DAO
 * classes, and newSession builds a DaoSession from those registrations. The static helpers create
 * or drop each DAO's table in the same fixed order. OpenHelper runs table creation when Android
 * opens a new database, so a fresh database gets every table on first open. A DaoMaster must exist
 * before any session, because each session takes its DAO configs from it.
 */
package com.evdanix.video.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the video module's DAOs (greenDAO schema version 1).
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration stores a DaoConfig in daoConfigMap. DaoSession looks up all eight
        // classes there, so dropping one registration here breaks session creation.
        registerDaoClass(LectureDao.class);
        registerDaoClass(ChaptersDao.class);
        registerDaoClass(CourseDao.class);
        registerDaoClass(UserVideoInfoDao.class);
        registerDaoClass(DownLoadVideoDao.class);
        registerDaoClass(DownLoadCourseDao.class);
        registerDaoClass(DownloadInfoBeanDao.class);
        registerDaoClass(UploadBeanDao.class);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Uses IdentityScopeType.None, so loads return fresh objects rather than cached instances.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.None, daoConfigMap);
    }

    public static void createAllTables(Database db, boolean ifNotExists) {
        LectureDao.createTable(db, ifNotExists);
        ChaptersDao.createTable(db, ifNotExists);
        CourseDao.createTable(db, ifNotExists);
        UserVideoInfoDao.createTable(db, ifNotExists);
        DownLoadVideoDao.createTable(db, ifNotExists);
        DownLoadCourseDao.createTable(db, ifNotExists);
        DownloadInfoBeanDao.createTable(db, ifNotExists);
        UploadBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        LectureDao.dropTable(db, ifExists);
        ChaptersDao.dropTable(db, ifExists);
        CourseDao.dropTable(db, ifExists);
        UserVideoInfoDao.dropTable(db, ifExists);
        DownLoadVideoDao.dropTable(db, ifExists);
        DownLoadCourseDao.dropTable(db, ifExists);
        DownloadInfoBeanDao.dropTable(db, ifExists);
        UploadBeanDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Passes false because onCreate runs only for a new database; if a table already
            // existed, the CREATE statement would fail.
            createAllTables(db, false);
        }
    }
}
