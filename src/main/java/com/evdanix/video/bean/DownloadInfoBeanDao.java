/*
 * Maps DownloadInfoBean objects to rows of the DOWNLOAD_INFO_BEAN SQLite table through greenDAO's
 * AbstractDao, with a nullable Long key that SQLite assigns on insert. On a write, bindValues
 * fills an insert or update statement from the bean's getters. On a read, readEntity copies one
 * cursor row back through the setters. After an insert, updateKeyAfterInsert stores the new row id
 * on the bean. The Properties ordinals, the column order in createTable, the 1-based bind
 * positions and the 0-based cursor offsets all describe the same 21 columns in the same order, so
 * adding or moving a column means changing all four together.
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
 * DAO for table "DOWNLOAD_INFO_BEAN" (greenDAO).
 */
public class DownloadInfoBeanDao extends AbstractDao<DownloadInfoBean, Long> {

    /**
     * The SQL in createTable and dropTable spells the table name out literally rather than using
     * this constant, so renaming the table means editing those strings as well.
     */
    public static final String TABLENAME = "DOWNLOAD_INFO_BEAN";

    /**
     * Property descriptors for building queries. The first argument is the 0-based column ordinal,
     * which equals readEntity's offset + n and is one less than the bind position. The boolean
     * marks the primary key and is set only on Id.
     */
    public static class Properties {
        /**
         * A boxed Long, so a bean that has not been stored yet can carry null and leave the choice
         * of id to SQLite's AUTOINCREMENT.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VideoId = new Property(1, String.class, "videoId", false, "VIDEO_ID");
        public final static Property CourseId = new Property(2, int.class, "courseId", false, "COURSE_ID");
        public final static Property SkuId = new Property(3, int.class, "skuId", false, "SKU_ID");
        public final static Property DiccodeId = new Property(4, int.class, "diccodeId", false, "DICCODE_ID");
        public final static Property DiccodeName = new Property(5, String.class, "diccodeName", false, "DICCODE_NAME");
        public final static Property Picpath = new Property(6, String.class, "picpath", false, "PICPATH");
        public final static Property Title = new Property(7, String.class, "title", false, "TITLE");
        public final static Property ChapterName = new Property(8, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property DownloadUrl = new Property(9, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static Property FileName = new Property(10, String.class, "fileName", false, "FILE_NAME");
        public final static Property FileSavePath = new Property(11, String.class, "fileSavePath", false, "FILE_SAVE_PATH");
        public final static Property VideoSize = new Property(12, String.class, "videoSize", false, "VIDEO_SIZE");
        public final static Property VideoType = new Property(13, int.class, "videoType", false, "VIDEO_TYPE");
        public final static Property CurrentNode = new Property(14, int.class, "currentNode", false, "CURRENT_NODE");
        public final static Property SwitchNode = new Property(15, int.class, "switchNode", false, "SWITCH_NODE");
        public final static Property StateInte = new Property(16, int.class, "stateInte", false, "STATE_INTE");
        public final static Property DownloadLength = new Property(17, long.class, "downloadLength", false, "DOWNLOAD_LENGTH");
        public final static Property CountLength = new Property(18, long.class, "countLength", false, "COUNT_LENGTH");
        /**
         * Both booleans are stored as INTEGER 0 or 1, because SQLite has no boolean column type.
         */
        public final static Property AutoRename = new Property(19, boolean.class, "autoRename", false, "AUTO_RENAME");
        public final static Property AutoResume = new Property(20, boolean.class, "autoResume", false, "AUTO_RESUME");
    }

    /**
     * Both constructors only hand their arguments on to AbstractDao.
     */
    public DownloadInfoBeanDao(DaoConfig config) {
        super(config);
    }

    public DownloadInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Builds and runs the CREATE TABLE statement. With ifNotExists true, the statement does
     * nothing when the table already exists; with false, SQLite raises an error for the duplicate
     * table. Columns backed by Java primitives are NOT NULL, while String and Long columns accept
     * NULL.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space in the prefix is needed because it is concatenated directly before
        // the quoted table name.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_INFO_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"VIDEO_ID\" TEXT ," +
                "\"COURSE_ID\" INTEGER NOT NULL ," +
                "\"SKU_ID\" INTEGER NOT NULL ," +
                "\"DICCODE_ID\" INTEGER NOT NULL ," +
                "\"DICCODE_NAME\" TEXT ," +
                "\"PICPATH\" TEXT ," +
                "\"TITLE\" TEXT ," +
                "\"CHAPTER_NAME\" TEXT ," +
                "\"DOWNLOAD_URL\" TEXT ," +
                "\"FILE_NAME\" TEXT ," +
                "\"FILE_SAVE_PATH\" TEXT ," +
                "\"VIDEO_SIZE\" TEXT ," +
                "\"VIDEO_TYPE\" INTEGER NOT NULL ," +
                "\"CURRENT_NODE\" INTEGER NOT NULL ," +
                "\"SWITCH_NODE\" INTEGER NOT NULL ," +
                "\"STATE_INTE\" INTEGER NOT NULL ," +
                "\"DOWNLOAD_LENGTH\" INTEGER NOT NULL ," +
                "\"COUNT_LENGTH\" INTEGER NOT NULL ," +
                "\"AUTO_RENAME\" INTEGER NOT NULL ," +
                "\"AUTO_RESUME\" INTEGER NOT NULL" +
                ");");
    }

    /**
     * With ifExists false, dropping a table that is absent makes SQLite raise an error. Either
     * way, every stored download row is removed.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_INFO_BEAN\"");
    }

    /**
     * Binds each field at position ordinal + 1. A null String or id skips its bind, so that
     * position stays NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadInfoBean entity) {
        // The statement is reused across entities, so the old bindings must be cleared first.
        // Otherwise a null field would keep the previous entity's value: if the last bean had
        // title "a" and this one has a null title, position 8 would still hold "a".
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves position 1 as NULL, which on an insert makes SQLite assign the next
        // AUTOINCREMENT row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(2, videoId);
        }
        // int and long fields cannot be null, so they are bound without a check. This matches
        // their NOT NULL columns.
        stmt.bindLong(3, entity.getCourseId());
        stmt.bindLong(4, entity.getSkuId());
        stmt.bindLong(5, entity.getDiccodeId());
        String diccodeName = entity.getDiccodeName();
        if (diccodeName != null) {
            stmt.bindString(6, diccodeName);
        }
        String picpath = entity.getPicpath();
        if (picpath != null) {
            stmt.bindString(7, picpath);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(8, title);
        }
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(9, chapterName);
        }
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(10, downloadUrl);
        }
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(11, fileName);
        }
        String fileSavePath = entity.getFileSavePath();
        if (fileSavePath != null) {
            stmt.bindString(12, fileSavePath);
        }
        String videoSize = entity.getVideoSize();
        if (videoSize != null) {
            stmt.bindString(13, videoSize);
        }
        stmt.bindLong(14, entity.getVideoType());
        stmt.bindLong(15, entity.getCurrentNode());
        stmt.bindLong(16, entity.getSwitchNode());
        stmt.bindLong(17, entity.getStateInte());
        stmt.bindLong(18, entity.getDownloadLength());
        stmt.bindLong(19, entity.getCountLength());
        // true binds 1 and false binds 0. readEntity turns any nonzero stored value back into
        // true.
        stmt.bindLong(20, entity.isAutoRename() ? 1L : 0L);
        stmt.bindLong(21, entity.isAutoResume() ? 1L : 0L);
    }

    /**
     * Same mapping as the DatabaseStatement overload, but for the platform SQLiteStatement. The
     * two overloads must keep identical positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadInfoBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(2, videoId);
        }
        stmt.bindLong(3, entity.getCourseId());
        stmt.bindLong(4, entity.getSkuId());
        stmt.bindLong(5, entity.getDiccodeId());
        String diccodeName = entity.getDiccodeName();
        if (diccodeName != null) {
            stmt.bindString(6, diccodeName);
        }
        String picpath = entity.getPicpath();
        if (picpath != null) {
            stmt.bindString(7, picpath);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(8, title);
        }
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(9, chapterName);
        }
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(10, downloadUrl);
        }
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(11, fileName);
        }
        String fileSavePath = entity.getFileSavePath();
        if (fileSavePath != null) {
            stmt.bindString(12, fileSavePath);
        }
        String videoSize = entity.getVideoSize();
        if (videoSize != null) {
            stmt.bindString(13, videoSize);
        }
        stmt.bindLong(14, entity.getVideoType());
        stmt.bindLong(15, entity.getCurrentNode());
        stmt.bindLong(16, entity.getSwitchNode());
        stmt.bindLong(17, entity.getStateInte());
        stmt.bindLong(18, entity.getDownloadLength());
        stmt.bindLong(19, entity.getCountLength());
        stmt.bindLong(20, entity.isAutoRename() ? 1L : 0L);
        stmt.bindLong(21, entity.isAutoResume() ? 1L : 0L);
    }

    /**
     * Reads only the key column at offset. A NULL value is returned as a null Long rather than
     * converted by getLong.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * Creates an empty bean and fills it through the three-argument readEntity, so the
     * column-to-field mapping lives in one place.
     */
    @Override
    public DownloadInfoBean readEntity(Cursor cursor, int offset) {
        DownloadInfoBean entity = new DownloadInfoBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * offset is where this table's first column sits in the cursor, so column n is read at offset
     * + n. This lets one cursor row carry several entities side by side. Strings and the key check
     * isNull first, so a stored NULL comes back as null.
     */
    @Override
    public void readEntity(Cursor cursor, DownloadInfoBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Primitive fields are read without an isNull check. The NOT NULL constraints in
        // createTable keep those columns filled.
        entity.setCourseId(cursor.getInt(offset + 2));
        entity.setSkuId(cursor.getInt(offset + 3));
        entity.setDiccodeId(cursor.getInt(offset + 4));
        entity.setDiccodeName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPicpath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setChapterName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDownloadUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFileName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFileSavePath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setVideoSize(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setVideoType(cursor.getInt(offset + 13));
        entity.setCurrentNode(cursor.getInt(offset + 14));
        entity.setSwitchNode(cursor.getInt(offset + 15));
        entity.setStateInte(cursor.getInt(offset + 16));
        entity.setDownloadLength(cursor.getLong(offset + 17));
        entity.setCountLength(cursor.getLong(offset + 18));
        // Reads the stored 0/1 as a short, and any nonzero value becomes true.
        entity.setAutoRename(cursor.getShort(offset + 19) != 0);
        entity.setAutoResume(cursor.getShort(offset + 20) != 0);
    }

    /**
     * Receives the row id SQLite assigned to the insert, writes it onto the bean so later updates
     * and deletes can find the row, and returns it as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(DownloadInfoBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Tolerates a null entity. Returns null both for that case and for a bean whose id has not
     * been set yet.
     */
    @Override
    public Long getKey(DownloadInfoBean entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Decides key presence solely by a non-null id. A bean that was never inserted reports false;
     * unlike getKey, the entity itself must not be null.
     */
    @Override
    public boolean hasKey(DownloadInfoBean entity) {
        return entity.getId() != null;
    }

    /**
     * AbstractDao checks this flag before calling updateKeyAfterInsert. Returning true lets the
     * new row id be written back onto the bean after each insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
