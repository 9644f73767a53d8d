/*
 * Maps UploadBean watch records to the UPLOAD_BEAN table through greenDAO's AbstractDao, using a
 * nullable Long key that SQLite's AUTOINCREMENT fills on insert. bindValues turns a bean into
 * statement parameters, readEntity turns a cursor row back into a bean, and updateKeyAfterInsert
 * puts the new row id onto the bean. Eighteen columns are described four times, in Properties,
 * createTable, the bind positions and the read offsets, and every description must use the same
 * order.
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
 * DAO for table "UPLOAD_BEAN" (greenDAO).
 */
public class UploadBeanDao extends AbstractDao<UploadBean, Long> {

    /**
     * createTable and dropTable write this name directly into their SQL instead of reading the
     * constant.
     */
    public static final String TABLENAME = "UPLOAD_BEAN";

    /**
     * Each Property's first argument is its 0-based ordinal. Bind position is ordinal + 1, and the
     * read column is offset + ordinal.
     */
    public static class Properties {
        /**
         * The only property flagged as the primary key. Its boxed Long type allows the null that
         * signals an unsaved bean.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, int.class, "userId", false, "USER_ID");
        public final static Property AppType = new Property(2, int.class, "appType", false, "APP_TYPE");
        public final static Property SkuId = new Property(3, int.class, "skuId", false, "SKU_ID");
        public final static Property CourseId = new Property(4, int.class, "courseId", false, "COURSE_ID");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property ChapterName = new Property(6, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property ChapterOrder = new Property(7, int.class, "chapterOrder", false, "CHAPTER_ORDER");
        public final static Property LectureId = new Property(8, int.class, "lectureId", false, "LECTURE_ID");
        public final static Property LectureName = new Property(9, String.class, "lectureName", false, "LECTURE_NAME");
        public final static Property LectureOrder = new Property(10, int.class, "lectureOrder", false, "LECTURE_ORDER");
        public final static Property VideoLength = new Property(11, String.class, "videoLength", false, "VIDEO_LENGTH");
        public final static Property Progress = new Property(12, String.class, "progress", false, "PROGRESS");
        public final static Property TimeProgress = new Property(13, String.class, "timeProgress", false, "TIME_PROGRESS");
        public final static Property IsFinish = new Property(14, int.class, "isFinish", false, "IS_FINISH");
        public final static Property IsUpdate = new Property(15, int.class, "isUpdate", false, "IS_UPDATE");
        public final static Property WatchDate = new Property(16, String.class, "watchDate", false, "WATCH_DATE");
        public final static Property UpdateTime = new Property(17, long.class, "updateTime", false, "UPDATE_TIME");
    }

    /**
     * Both constructors only forward their arguments to AbstractDao.
     */
    public UploadBeanDao(DaoConfig config) {
        super(config);
    }

    public UploadBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the table, optionally guarded by IF NOT EXISTS. The seven String columns accept
     * NULL, and every primitive-backed column is NOT NULL.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The space after EXISTS is needed because the prefix is joined straight onto the quoted
        // table name.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"UPLOAD_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"USER_ID\" INTEGER NOT NULL ," +
                "\"APP_TYPE\" INTEGER NOT NULL ," +
                "\"SKU_ID\" INTEGER NOT NULL ," +
                "\"COURSE_ID\" INTEGER NOT NULL ," +
                "\"TITLE\" TEXT ," +
                "\"CHAPTER_NAME\" TEXT ," +
                "\"CHAPTER_ORDER\" INTEGER NOT NULL ," +
                "\"LECTURE_ID\" INTEGER NOT NULL ," +
                "\"LECTURE_NAME\" TEXT ," +
                "\"LECTURE_ORDER\" INTEGER NOT NULL ," +
                "\"VIDEO_LENGTH\" TEXT ," +
                "\"PROGRESS\" TEXT ," +
                "\"TIME_PROGRESS\" TEXT ," +
                "\"IS_FINISH\" INTEGER NOT NULL ," +
                "\"IS_UPDATE\" INTEGER NOT NULL ," +
                "\"WATCH_DATE\" TEXT ," +
                "\"UPDATE_TIME\" INTEGER NOT NULL" +
                ");");
    }

    /**
     * Drops the table and every stored watch record. Without ifExists, a missing table makes
     * SQLite raise an error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPLOAD_BEAN\"");
    }

    /**
     * Fills an insert or update statement from the bean. Nullable fields are bound only when
     * non-null; the rest are bound unconditionally.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UploadBean entity) {
        // Without clearing, a reused statement would keep the prior bean's value at any position
        // this bean skips. For example, a null watchDate would inherit the last non-null date at
        // position 17.
        stmt.clearBindings();
        Long id = entity.getId();
        // Leaving position 1 unbound for a null id inserts NULL into _id, and SQLite replaces it
        // with the next AUTOINCREMENT value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The int and long fields all go through bindLong with no null check, since they cannot be
        // null.
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getAppType());
        stmt.bindLong(4, entity.getSkuId());
        stmt.bindLong(5, entity.getCourseId());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(7, chapterName);
        }
        stmt.bindLong(8, entity.getChapterOrder());
        stmt.bindLong(9, entity.getLectureId());
        String lectureName = entity.getLectureName();
        if (lectureName != null) {
            stmt.bindString(10, lectureName);
        }
        stmt.bindLong(11, entity.getLectureOrder());
        String videoLength = entity.getVideoLength();
        if (videoLength != null) {
            stmt.bindString(12, videoLength);
        }
        String progress = entity.getProgress();
        if (progress != null) {
            stmt.bindString(13, progress);
        }
        String timeProgress = entity.getTimeProgress();
        if (timeProgress != null) {
            stmt.bindString(14, timeProgress);
        }
        stmt.bindLong(15, entity.getIsFinish());
        stmt.bindLong(16, entity.getIsUpdate());
        String watchDate = entity.getWatchDate();
        if (watchDate != null) {
            stmt.bindString(17, watchDate);
        }
        // A long bound as-is, so its full 64-bit range is kept in the INTEGER column.
        stmt.bindLong(18, entity.getUpdateTime());
    }

    /**
     * Repeats the binding of the DatabaseStatement overload for SQLiteStatement, and a change to
     * either overload has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UploadBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getAppType());
        stmt.bindLong(4, entity.getSkuId());
        stmt.bindLong(5, entity.getCourseId());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(7, chapterName);
        }
        stmt.bindLong(8, entity.getChapterOrder());
        stmt.bindLong(9, entity.getLectureId());
        String lectureName = entity.getLectureName();
        if (lectureName != null) {
            stmt.bindString(10, lectureName);
        }
        stmt.bindLong(11, entity.getLectureOrder());
        String videoLength = entity.getVideoLength();
        if (videoLength != null) {
            stmt.bindString(12, videoLength);
        }
        String progress = entity.getProgress();
        if (progress != null) {
            stmt.bindString(13, progress);
        }
        String timeProgress = entity.getTimeProgress();
        if (timeProgress != null) {
            stmt.bindString(14, timeProgress);
        }
        stmt.bindLong(15, entity.getIsFinish());
        stmt.bindLong(16, entity.getIsUpdate());
        String watchDate = entity.getWatchDate();
        if (watchDate != null) {
            stmt.bindString(17, watchDate);
        }
        stmt.bindLong(18, entity.getUpdateTime());
    }

    /**
     * Reads just the key column at offset, turning a NULL into a null Long.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * Builds an empty UploadBean and delegates the column reading to the three-argument overload.
     */
    @Override
    public UploadBean readEntity(Cursor cursor, int offset) {
        UploadBean entity = new UploadBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Reads column n of this table at offset + n, so the same code works when the row starts
     * partway through a joined cursor.
     */
    @Override
    public void readEntity(Cursor cursor, UploadBean entity, int offset) {
        // The key and the seven String columns test isNull first, so a stored NULL becomes null on
        // the bean.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Primitive fields are read directly, relying on the NOT NULL columns created by
        // createTable.
        entity.setUserId(cursor.getInt(offset + 1));
        entity.setAppType(cursor.getInt(offset + 2));
        entity.setSkuId(cursor.getInt(offset + 3));
        entity.setCourseId(cursor.getInt(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setChapterName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setChapterOrder(cursor.getInt(offset + 7));
        entity.setLectureId(cursor.getInt(offset + 8));
        entity.setLectureName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLectureOrder(cursor.getInt(offset + 10));
        entity.setVideoLength(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setProgress(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTimeProgress(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIsFinish(cursor.getInt(offset + 14));
        entity.setIsUpdate(cursor.getInt(offset + 15));
        entity.setWatchDate(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUpdateTime(cursor.getLong(offset + 17));
    }

    /**
     * Stores the AUTOINCREMENT row id on the bean, which turns hasKey true for later calls, and
     * returns the same value as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(UploadBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity and for a bean not yet inserted.
     */
    @Override
    public Long getKey(UploadBean entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Treats a bean as keyed only when its id is non-null. Unlike getKey, it requires a non-null
     * entity.
     */
    @Override
    public boolean hasKey(UploadBean entity) {
        return entity.getId() != null;
    }

    /**
     * Lets AbstractDao call updateKeyAfterInsert, so each inserted bean receives its new id.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
