/*
 * Maps CookieResult objects to rows of the COOKIE_RESULT table through greenDAO's AbstractDao,
 * which calls bindValues when writing and readKey or readEntity when reading. Properties,
 * createTable, bindValues and readEntity must list the columns in the same order, because each
 * addresses columns by position rather than by name. The _id key is chosen by SQLite on insert and
 * copied back into the entity by updateKeyAfterInsert.
 */
package com.evdanix.textdown.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.textdown.c.cookie.CookieResult;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COOKIE_RESULT" (the CookieResult entity), written in the form greenDAO generates.
 */
public class CookieResulteDao extends AbstractDao<CookieResult, Long> {

    public static final String TABLENAME = "COOKIE_RESULT";

    /**
     * Properties of entity CookieResult.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
        /**
         * Declared with long.class to match the NOT NULL EXPIRY column, which bindValues binds
         * without a null check.
         */
        public final static Property Expiry = new Property(3, long.class, "expiry", false, "EXPIRY");
    }

    public CookieResulteDao(DaoConfig config) {
        super(config);
    }

    public CookieResulteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists, so it
        // never changes an older table's columns.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"COOKIE_RESULT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT ," + // 1: key
                "\"VALUE\" TEXT ," + // 2: value
                "\"EXPIRY\" INTEGER NOT NULL);"); // 3: expiry
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COOKIE_RESULT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CookieResult entity) {
        // The statement is reused across entities, so clearing first makes a null key or value go
        // in as SQL NULL rather than the previous row's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, which lets AUTOINCREMENT pick the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
        stmt.bindLong(4, entity.getExpiry());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CookieResult entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key sits at offset
        // + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CookieResult readEntity(Cursor cursor, int offset) {
        CookieResult entity = new CookieResult();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CookieResult entity, int offset) {
        if (!cursor.isNull(offset + 0)) {
            entity.setId(cursor.getLong(offset + 0));
        }
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExpiry(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(CookieResult entity, long rowId) {
        // Copies SQLite's new row id into the entity so later updates and deletes can find the
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CookieResult entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CookieResult entity) {
        // Unlike getKey, this dereferences entity without a null check, so it must receive a
        // non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
