/*
 * Maps Chapters to the CHAPTERS table for greenDAO. createTable and dropTable manage the schema,
 * bindValues writes an entity into a statement, and readEntity reads a row back. The Properties
 * ordinals, the 1-based bind indexes and the 0-based cursor offsets follow the same column order.
 * lectures is not mapped.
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
 * DAO for table "CHAPTERS" (greenDAO).
 */
public class ChaptersDao extends AbstractDao<Chapters, Long> {

    public static final String TABLENAME = "CHAPTERS";

    public static class Properties {
        /**
         * Ordinal 0 is bind index 1 and cursor offset+0. To add or reorder a column, Properties,
         * both bindValues methods, readEntity and CREATE TABLE must all change together.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property ChapterName = new Property(1, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property ChapterOrder = new Property(2, int.class, "chapterOrder", false, "CHAPTER_ORDER");
        public final static Property CourseId = new Property(3, int.class, "courseId", false, "COURSE_ID");
        public final static Property DicCodeId = new Property(4, int.class, "dicCodeId", false, "DIC_CODE_ID");
    }

    public ChaptersDao(DaoConfig config) {
        super(config);
    }

    public ChaptersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets the call run against a database that already has the table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY is SQLite's rowid. CHAPTER_NAME is the only nullable column; the
        // others are NOT NULL, matching the primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTERS\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"CHAPTER_NAME\" TEXT ," +
                "\"CHAPTER_ORDER\" INTEGER NOT NULL ," +
                "\"COURSE_ID\" INTEGER NOT NULL ," +
                "\"DIC_CODE_ID\" INTEGER NOT NULL" +
                ");");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTERS\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Chapters entity) {
        // Clearing first means a null chapterName leaves index 2 unbound, which SQLite stores as
        // NULL, instead of the previous entity's name.
        stmt.clearBindings();
        // The id is always bound, so a new Chapters with the default id 0 is stored under _id 0
        // and does not get a generated rowid.
        stmt.bindLong(1, entity.getId());
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(2, chapterName);
        }
        stmt.bindLong(3, entity.getChapterOrder());
        stmt.bindLong(4, entity.getCourseId());
        stmt.bindLong(5, entity.getDicCodeId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Chapters entity) {
        // Same binding as above, for the platform SQLiteStatement type.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(2, chapterName);
        }
        stmt.bindLong(3, entity.getChapterOrder());
        stmt.bindLong(4, entity.getCourseId());
        stmt.bindLong(5, entity.getDicCodeId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key; otherwise the value is boxed to Long.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Chapters readEntity(Cursor cursor, int offset) {
        Chapters entity = new Chapters();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Chapters entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        // CHAPTER_NAME is the only nullable column, so it is the only one checked with isNull.
        entity.setChapterName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChapterOrder(cursor.getInt(offset + 2));
        entity.setCourseId(cursor.getInt(offset + 3));
        entity.setDicCodeId(cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(Chapters entity, long rowId) {
        // Writes the SQLite rowid back into the entity; rowId 12 gives id 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Chapters entity) {
        // A null entity has a null key; otherwise the primitive id is boxed.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Chapters entity) {
        // Returns true even while id is still 0, because a primitive id has no unset state.
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO change the entity after an insert, which is how updateKeyAfterInsert sets
        // the id.
        return true;
    }
}
