/*
 * Maps DownLoadVideo objects to rows of the DOWN_LOAD_VIDEO SQLite table for greenDAO. Properties
 * names each of the nineteen columns with its ordinal, and createTable and dropTable manage the
 * table. The two bindValues overloads copy the nineteen fields into statement parameters, and
 * readEntity copies a cursor row back. Writing and reading agree only while four things stay in
 * step for every field: the ordinal, the position in CREATE TABLE, the bind index (ordinal plus
 * one) and the cursor column (offset plus ordinal).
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
 * DAO for table "DOWN_LOAD_VIDEO" (greenDAO).
 */
public class DownLoadVideoDao extends AbstractDao<DownLoadVideo, Long> {

    public static final String TABLENAME = "DOWN_LOAD_VIDEO";

    public static class Properties {
        /**
         * _id is both the primary key, marked by the true flag, and ordinal 0. Its column name
         * must match the CREATE TABLE statement.
         */
        public final static Property Id = new Property(0, int.class, "id", true, "_id");
        public final static Property DuiaId = new Property(1, int.class, "duiaId", false, "DUIA_ID");
        public final static Property UserId = new Property(2, int.class, "userId", false, "USER_ID");
        public final static Property SkuId = new Property(3, int.class, "skuId", false, "SKU_ID");
        public final static Property CourseId = new Property(4, int.class, "courseId", false, "COURSE_ID");
        public final static Property DiccodeId = new Property(5, int.class, "diccodeId", false, "DICCODE_ID");
        public final static Property DiccodeName = new Property(6, String.class, "diccodeName", false, "DICCODE_NAME");
        public final static Property ChapterId = new Property(7, int.class, "chapterId", false, "CHAPTER_ID");
        public final static Property MyChapterId = new Property(8, int.class, "myChapterId", false, "MY_CHAPTER_ID");
        public final static Property ChapterName = new Property(9, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property Title = new Property(10, String.class, "title", false, "TITLE");
        public final static Property FilePath = new Property(11, String.class, "filePath", false, "FILE_PATH");
        public final static Property FileLength = new Property(12, long.class, "fileLength", false, "FILE_LENGTH");
        public final static Property VideoSize = new Property(13, String.class, "videoSize", false, "VIDEO_SIZE");
        public final static Property VideoLength = new Property(14, String.class, "videoLength", false, "VIDEO_LENGTH");
        public final static Property DownloadState = new Property(15, String.class, "downloadState", false, "DOWNLOAD_STATE");
        /**
         * The column name is IS_SAVED_S_D, not IS_SAVED_SD, and raw SQL must use this exact
         * spelling.
         */
        public final static Property IsSavedSD = new Property(16, boolean.class, "isSavedSD", false, "IS_SAVED_S_D");
        public final static Property StudyNum = new Property(17, int.class, "studyNum", false, "STUDY_NUM");
        public final static Property VideoType = new Property(18, int.class, "videoType", false, "VIDEO_TYPE");
    }

    public DownLoadVideoDao(DaoConfig config) {
        super(config);
    }

    public DownLoadVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes repeated creation do nothing. False makes the call fail when
        // DOWN_LOAD_VIDEO already exists, which suits onCreate on a fresh database.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // String fields map to nullable TEXT columns, and every primitive maps to INTEGER NOT
        // NULL, including the boolean and the long file length.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWN_LOAD_VIDEO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"DUIA_ID\" INTEGER NOT NULL ," +
                "\"USER_ID\" INTEGER NOT NULL ," +
                "\"SKU_ID\" INTEGER NOT NULL ," +
                "\"COURSE_ID\" INTEGER NOT NULL ," +
                "\"DICCODE_ID\" INTEGER NOT NULL ," +
                "\"DICCODE_NAME\" TEXT ," +
                "\"CHAPTER_ID\" INTEGER NOT NULL ," +
                "\"MY_CHAPTER_ID\" INTEGER NOT NULL ," +
                "\"CHAPTER_NAME\" TEXT ," +
                "\"TITLE\" TEXT ," +
                "\"FILE_PATH\" TEXT ," +
                "\"FILE_LENGTH\" INTEGER NOT NULL ," +
                "\"VIDEO_SIZE\" TEXT ," +
                "\"VIDEO_LENGTH\" TEXT ," +
                "\"DOWNLOAD_STATE\" TEXT ," +
                "\"IS_SAVED_S_D\" INTEGER NOT NULL ," +
                "\"STUDY_NUM\" INTEGER NOT NULL ," +
                "\"VIDEO_TYPE\" INTEGER NOT NULL" +
                ");");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true lets the drop run on a database without the table; with false, that case
        // fails.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWN_LOAD_VIDEO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownLoadVideo entity) {
        // Clearing every binding first makes each skipped null string land as SQL NULL. Without
        // it, a reused statement would keep the value bound for the previous entity.
        stmt.clearBindings();
        // The key is bound from the int id like any other column, so the row is written under the
        // entity's current id.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getDuiaId());
        stmt.bindLong(3, entity.getUserId());
        stmt.bindLong(4, entity.getSkuId());
        stmt.bindLong(5, entity.getCourseId());
        stmt.bindLong(6, entity.getDiccodeId());
        // A null diccodeName leaves parameter 7 unbound, and readEntity later turns that NULL back
        // into null. An empty string is stored as an empty string.
        String diccodeName = entity.getDiccodeName();
        if (diccodeName != null) {
            stmt.bindString(7, diccodeName);
        }
        stmt.bindLong(8, entity.getChapterId());
        stmt.bindLong(9, entity.getMyChapterId());
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(10, chapterName);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(11, title);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(12, filePath);
        }
        // Bound as a full long, so file lengths beyond the int range are kept.
        stmt.bindLong(13, entity.getFileLength());
        String videoSize = entity.getVideoSize();
        if (videoSize != null) {
            stmt.bindString(14, videoSize);
        }
        String videoLength = entity.getVideoLength();
        if (videoLength != null) {
            stmt.bindString(15, videoLength);
        }
        String downloadState = entity.getDownloadState();
        if (downloadState != null) {
            stmt.bindString(16, downloadState);
        }
        // true becomes 1 and false becomes 0; readEntity treats any non-zero value as true.
        stmt.bindLong(17, entity.isIsSavedSD() ? 1L : 0L);
        stmt.bindLong(18, entity.getStudyNum());
        stmt.bindLong(19, entity.getVideoType());
    }

    /**
     * Does the same job as the DatabaseStatement overload, but for Android's own SQLiteStatement.
     * The two must bind the same values at the same indexes, or a row would differ depending on
     * which path greenDAO takes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownLoadVideo entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getDuiaId());
        stmt.bindLong(3, entity.getUserId());
        stmt.bindLong(4, entity.getSkuId());
        stmt.bindLong(5, entity.getCourseId());
        stmt.bindLong(6, entity.getDiccodeId());
        String diccodeName = entity.getDiccodeName();
        if (diccodeName != null) {
            stmt.bindString(7, diccodeName);
        }
        stmt.bindLong(8, entity.getChapterId());
        stmt.bindLong(9, entity.getMyChapterId());
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(10, chapterName);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(11, title);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(12, filePath);
        }
        stmt.bindLong(13, entity.getFileLength());
        String videoSize = entity.getVideoSize();
        if (videoSize != null) {
            stmt.bindString(14, videoSize);
        }
        String videoLength = entity.getVideoLength();
        if (videoLength != null) {
            stmt.bindString(15, videoLength);
        }
        String downloadState = entity.getDownloadState();
        if (downloadState != null) {
            stmt.bindString(16, downloadState);
        }
        stmt.bindLong(17, entity.isIsSavedSD() ? 1L : 0L);
        stmt.bindLong(18, entity.getStudyNum());
        stmt.bindLong(19, entity.getVideoType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from this entity's first column in the cursor and gives null when it is
        // SQL NULL.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public DownLoadVideo readEntity(Cursor cursor, int offset) {
        DownLoadVideo entity = new DownLoadVideo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownLoadVideo entity, int offset) {
        // The column index is offset plus ordinal. With offset 0, the title comes from column 10
        // and downloadState from column 15. With offset 5, as when these columns follow five
        // others in a joined row, the title comes from column 15.
        entity.setId(cursor.getInt(offset + 0));
        entity.setDuiaId(cursor.getInt(offset + 1));
        entity.setUserId(cursor.getInt(offset + 2));
        entity.setSkuId(cursor.getInt(offset + 3));
        entity.setCourseId(cursor.getInt(offset + 4));
        entity.setDiccodeId(cursor.getInt(offset + 5));
        entity.setDiccodeName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setChapterId(cursor.getInt(offset + 7));
        entity.setMyChapterId(cursor.getInt(offset + 8));
        entity.setChapterName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTitle(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFilePath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // getLong keeps the full file length instead of narrowing it to an int.
        entity.setFileLength(cursor.getLong(offset + 12));
        entity.setVideoSize(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setVideoLength(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDownloadState(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // Read with getShort and tested against 0, matching the 1 or 0 written by bindValues.
        entity.setIsSavedSD(cursor.getShort(offset + 16) != 0);
        entity.setStudyNum(cursor.getInt(offset + 17));
        entity.setVideoType(cursor.getInt(offset + 18));
    }

    @Override
    protected final Long updateKeyAfterInsert(DownLoadVideo entity, long rowId) {
        // Copies the new row id into the entity and returns it as the key; an insert that yields
        // row id 7 leaves entity.id at 7.
        entity.setId((int) rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownLoadVideo entity) {
        // Returns null only when the entity itself is null. Otherwise it returns the int id
        // widened to long, so an entity whose id is still 0 yields key 0.
        return entity != null ? (long) entity.getId() : null;
    }

    @Override
    public boolean hasKey(DownLoadVideo entity) {
        // Always true, since an int id field can never be missing.
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
