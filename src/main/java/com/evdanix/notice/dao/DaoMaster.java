/*
 * Opens the notice database at schema version 4 and hands out sessions over its single registered
 * table. The constructor registers JpushMessageEntityDao so that its DaoConfig lands in
 * daoConfigMap, which newSession then passes to DaoSession. OpenHelper builds the table on a
 * brand-new database through createAllTables, and createAllTables and dropAllTables are the
 * schema-wide entry points for building or removing it.
 */
package com.evdanix.notice.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the notice schema (duia_notice.db), in the form greenDAO generates. NoticeDbHelper runs
 * the upgrade steps up to this version.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Every OpenHelper passes this to SQLite as the database version, so raising it makes existing
     * installs go through the upgrade path on next open.
     */
    public static final int SCHEMA_VERSION = 4;

    /**
     * Wraps the platform database in greenDAO's Database interface and then runs the same setup as
     * the constructor below.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // This must happen before newSession, because DaoSession looks this DAO's config up in
        // daoConfigMap and clones it.
        registerDaoClass(JpushMessageEntityDao.class);
    }

    public DaoSession newSession() {
        // With the Session scope, loading the same row twice within one session gives back the
        // same cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Only creation of a fresh database is defined in this base helper.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because a database that is being created cannot already hold the table.
            createAllTables(db, false);
        }
    }

    /**
     * Creates every registered table; ifNotExists adds IF NOT EXISTS so the call can run on a
     * database that may already have them.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        JpushMessageEntityDao.createTable(db, ifNotExists);
    }

    /**
     * Drops every registered table; ifExists adds IF EXISTS so a missing table does not make the
     * statement fail.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        JpushMessageEntityDao.dropTable(db, ifExists);
    }
}
