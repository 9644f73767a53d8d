/*
 * Maps Course to the COURSE table for greenDAO, in the same way ChaptersDao maps chapters. The
 * entity's id is an int while the DAO key is Long, so getKey widens it and updateKeyAfterInsert
 * narrows the rowid. Both booleans are stored as INTEGER 1 or 0. The Properties ordinals, bind
 * indexes 1 to 9 and cursor offsets 0 to 8 follow the same column order.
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
 * DAO for table "COURSE" (greenDAO).
 */
public class CourseDao extends AbstractDao<Course, Long> {

    public static final String TABLENAME = "COURSE";

    public static class Properties {
        /**
         * Declared as int.class although the key type is Long. Both bindValues methods and
         * readEntity treat _id as an int widened to long.
         */
        public final static Property Id = new Property(0, int.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Image = new Property(2, String.class, "image", false, "IMAGE");
        public final static Property CoverUrl = new Property(3, String.class, "coverUrl", false, "COVER_URL");
        public final static Property DicCode = new Property(4, int.class, "dicCode", false, "DIC_CODE");
        public final static Property DicCodeId = new Property(5, int.class, "dicCodeId", false, "DIC_CODE_ID");
        public final static Property Type = new Property(6, int.class, "type", false, "TYPE");
        public final static Property AllowDownLoad = new Property(7, boolean.class, "allowDownLoad", false, "ALLOW_DOWN_LOAD");
        public final static Property LoginOfDownload = new Property(8, boolean.class, "loginOfDownload", false, "LOGIN_OF_DOWNLOAD");
    }

    public CourseDao(DaoConfig config) {
        super(config);
    }

    public CourseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TITLE, IMAGE and COVER_URL are the only nullable columns. ALLOW_DOWN_LOAD and
        // LOGIN_OF_DOWNLOAD are INTEGER NOT NULL columns that hold 1 or 0.
        db.execSQL("CREATE TABLE " + constraint + "\"COURSE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"TITLE\" TEXT ," +
                "\"IMAGE\" TEXT ," +
                "\"COVER_URL\" TEXT ," +
                "\"DIC_CODE\" INTEGER NOT NULL ," +
                "\"DIC_CODE_ID\" INTEGER NOT NULL ," +
                "\"TYPE\" INTEGER NOT NULL ," +
                "\"ALLOW_DOWN_LOAD\" INTEGER NOT NULL ," +
                "\"LOGIN_OF_DOWNLOAD\" INTEGER NOT NULL" +
                ");");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COURSE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Course entity) {
        // Clearing first leaves each null string unbound, so it is stored as NULL and not as the
        // previous entity's value.
        stmt.clearBindings();
        // The int id is bound as a long. A new Course with id 0 is stored under _id 0 and does not
        // get a generated rowid.
        stmt.bindLong(1, entity.getId());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(3, image);
        }
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(4, coverUrl);
        }
        stmt.bindLong(5, entity.getDicCode());
        stmt.bindLong(6, entity.getDicCodeId());
        stmt.bindLong(7, entity.getType());
        // true is stored as 1 and false as 0. readEntity reads any nonzero value back as true.
        stmt.bindLong(8, entity.isAllowDownLoad() ? 1L : 0L);
        stmt.bindLong(9, entity.isLoginOfDownload() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Course entity) {
        // Same binding as above, for the platform SQLiteStatement type.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(3, image);
        }
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(4, coverUrl);
        }
        stmt.bindLong(5, entity.getDicCode());
        stmt.bindLong(6, entity.getDicCodeId());
        stmt.bindLong(7, entity.getType());
        stmt.bindLong(8, entity.isAllowDownLoad() ? 1L : 0L);
        stmt.bindLong(9, entity.isLoginOfDownload() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key; otherwise the long value is boxed.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Course readEntity(Cursor cursor, int offset) {
        Course entity = new Course();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Course entity, int offset) {
        // _id is read with getInt to fit the int field.
        entity.setId(cursor.getInt(offset + 0));
        // Only the three TEXT columns can be NULL, so only they are checked with isNull.
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCoverUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDicCode(cursor.getInt(offset + 4));
        entity.setDicCodeId(cursor.getInt(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
        // A stored 1 reads as true and a stored 0 as false.
        entity.setAllowDownLoad(cursor.getShort(offset + 7) != 0);
        entity.setLoginOfDownload(cursor.getShort(offset + 8) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(Course entity, long rowId) {
        // The cast keeps only the low 32 bits. A rowid of 2147483648 sets id to -2147483648, while
        // the returned key keeps the full long value.
        entity.setId((int) rowId);
        return rowId;
    }

    @Override
    public Long getKey(Course entity) {
        // The (long) cast makes the result box to Long rather than Integer; for example, id 7
        // becomes key 7L.
        return entity != null ? (long) entity.getId() : null;
    }

    @Override
    public boolean hasKey(Course entity) {
        // Always true, because the primitive int id has no unset state; an id of 0 also counts as
        // a key.
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO change the entity after an insert, so updateKeyAfterInsert can set the id.
        return true;
    }
}
