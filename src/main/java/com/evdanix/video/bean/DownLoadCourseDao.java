/*
 * Maps DownLoadCourse objects to rows of the DOWN_LOAD_COURSE SQLite table for greenDAO.
 * createTable and dropTable manage the table, the two bindValues methods copy an entity's fields
 * into statement parameters, and the readEntity methods rebuild an entity from a cursor row. Four
 * things must stay in step for every field: the Properties ordinal, the position in CREATE TABLE,
 * the bind index (ordinal plus one) and the cursor column (offset plus ordinal).
 */
package com.evdanix.video.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWN_LOAD_COURSE" (greenDAO).
 */
public class DownLoadCourseDao extends AbstractDao<DownLoadCourse, Long> {

    public static final String TABLENAME = "DOWN_LOAD_COURSE";

    public static class Properties {
        /**
         * Ordinal 0 is the key column _id, and the true flag marks it as the primary key. Each
         * Property's ordinal is also its column position, so conditions built from these constants
         * refer to the right column.
         */
        public final static Property Id = new Property(0, int.class, "id", true, "_id");
        public final static Property CourseId = new Property(1, int.class, "courseId", false, "COURSE_ID");
        public final static Property SkuId = new Property(2, int.class, "skuId", false, "SKU_ID");
        public final static Property DiccodeId = new Property(3, int.class, "diccodeId", false, "DICCODE_ID");
        public final static Property DiccodeName = new Property(4, String.class, "diccodeName", false, "DICCODE_NAME");
        public final static Property Picpath = new Property(5, String.class, "picpath", false, "PICPATH");
        public final static Property Hasrestore = new Property(6, boolean.class, "hasrestore", false, "HASRESTORE");
    }

    public DownLoadCourseDao(DaoConfig config) {
        super(config);
    }

    public DownLoadCourseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a repeated call does nothing; with false, the call fails if the
        // table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOWN_LOAD_COURSE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"COURSE_ID\" INTEGER NOT NULL ," +
                "\"SKU_ID\" INTEGER NOT NULL ," +
                "\"DICCODE_ID\" INTEGER NOT NULL ," +
                "\"DICCODE_NAME\" TEXT ," +
                "\"PICPATH\" TEXT ," +
                "\"HASRESTORE\" INTEGER NOT NULL" +
                ");");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWN_LOAD_COURSE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownLoadCourse entity) {
        // Clearing first leaves every slot NULL, so a null string that is skipped below is stored
        // as NULL instead of a value left from the previous entity.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCourseId());
        stmt.bindLong(3, entity.getSkuId());
        stmt.bindLong(4, entity.getDiccodeId());
        String diccodeName = entity.getDiccodeName();
        if (diccodeName != null) {
            stmt.bindString(5, diccodeName);
        }
        String picpath = entity.getPicpath();
        if (picpath != null) {
            stmt.bindString(6, picpath);
        }
        stmt.bindLong(7, entity.isHasrestore() ? 1L : 0L);
    }

    /**
     * Binds exactly like the DatabaseStatement overload, but for Android's raw statement. Any
     * change to one overload must be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownLoadCourse entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCourseId());
        stmt.bindLong(3, entity.getSkuId());
        stmt.bindLong(4, entity.getDiccodeId());
        String diccodeName = entity.getDiccodeName();
        if (diccodeName != null) {
            stmt.bindString(5, diccodeName);
        }
        String picpath = entity.getPicpath();
        if (picpath != null) {
            stmt.bindString(6, picpath);
        }
        stmt.bindLong(7, entity.isHasrestore() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public DownLoadCourse readEntity(Cursor cursor, int offset) {
        DownLoadCourse entity = new DownLoadCourse();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownLoadCourse entity, int offset) {
        // offset is where this entity's columns start in the cursor. With offset 3, the course id
        // is read from column 4 and picpath from column 8.
        entity.setId(cursor.getInt(offset + 0));
        entity.setCourseId(cursor.getInt(offset + 1));
        entity.setSkuId(cursor.getInt(offset + 2));
        entity.setDiccodeId(cursor.getInt(offset + 3));
        entity.setDiccodeName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPicpath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Any non-zero value counts as true, matching the 1 or 0 written by bindValues.
        entity.setHasrestore(cursor.getShort(offset + 6) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(DownLoadCourse entity, long rowId) {
        // Writes the new SQLite row id back into the entity and returns it as the key; for
        // example, row id 42 sets id to 42.
        entity.setId((int) rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownLoadCourse entity) {
        // Gives null only for a null entity; an int id always yields a key, even when it is 0.
        return entity != null ? (long) entity.getId() : null;
    }

    @Override
    public boolean hasKey(DownLoadCourse entity) {
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
