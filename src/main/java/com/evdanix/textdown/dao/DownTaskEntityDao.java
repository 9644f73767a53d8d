/*
 * Maps DownTaskEntity objects to the 36-column DOWN_TASK_ENTITY table through greenDAO's
 * AbstractDao: bindValues turns an entity into statement parameters on write, and readKey and
 * readEntity rebuild it from a cursor row on read. Every column is addressed by position, so a
 * property's ordinal in Properties, its place in createTable, its bind index minus one and its
 * cursor offset must all agree. Ordinals 1 to 16 are nullable text, while 17 to 35 are NOT NULL
 * integers read back as int or long to match the entity's field types. The _id key comes from
 * SQLite on insert and is copied back by updateKeyAfterInsert.
 */
package com.evdanix.textdown.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.textdown.DownTaskEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWN_TASK_ENTITY" (the DownTaskEntity entity), written in the form greenDAO generates.
 */
public class DownTaskEntityDao extends AbstractDao<DownTaskEntity, Long> {

    /**
     * Must stay equal to the quoted table name that createTable and dropTable spell out literally.
     */
    public static final String TABLENAME = "DOWN_TASK_ENTITY";

    /**
     * Properties of entity DownTaskEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, mapped to the _id column name that Android cursor adapters
         * expect.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FileName = new Property(1, String.class, "fileName", false, "FILE_NAME");
        public final static Property FilePath = new Property(2, String.class, "filePath", false, "FILE_PATH");
        /**
         * DOWN_URL and DOWNLOAD_URL are separate columns backed by separate entity fields, so
         * writing one leaves the other as it was.
         */
        public final static Property DownUrl = new Property(3, String.class, "downUrl", false, "DOWN_URL");
        public final static Property DownloadUrl = new Property(4, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static Property ClassName = new Property(5, String.class, "className", false, "CLASS_NAME");
        public final static Property ClassKey = new Property(6, String.class, "classKey", false, "CLASS_KEY");
        /**
         * Held as TEXT, unlike the integer ClassTypeId at ordinal 22.
         */
        public final static Property ClassID = new Property(7, String.class, "classID", false, "CLASS_ID");
        public final static Property Name = new Property(8, String.class, "name", false, "NAME");
        public final static Property Img = new Property(9, String.class, "img", false, "IMG");
        public final static Property Title = new Property(10, String.class, "title", false, "TITLE");
        public final static Property ChapterName = new Property(11, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property CourseName = new Property(12, String.class, "courseName", false, "COURSE_NAME");
        public final static Property LectureName = new Property(13, String.class, "lectureName", false, "LECTURE_NAME");
        public final static Property ClassTypeTitle = new Property(14, String.class, "classTypeTitle", false, "CLASS_TYPE_TITLE");
        public final static Property ClassArg1 = new Property(15, String.class, "classArg1", false, "CLASS_ARG1");
        public final static Property ExtraInfo = new Property(16, String.class, "extraInfo", false, "EXTRA_INFO");
        /**
         * From this ordinal on every property is a primitive int or long, which is why the
         * matching columns are NOT NULL and bindValues binds them without null checks.
         */
        public final static Property Status = new Property(17, int.class, "status", false, "STATUS");
        public final static Property DownType = new Property(18, int.class, "downType", false, "DOWN_TYPE");
        public final static Property ChapterId = new Property(19, int.class, "chapterId", false, "CHAPTER_ID");
        public final static Property ChapterOrder = new Property(20, int.class, "chapterOrder", false, "CHAPTER_ORDER");
        public final static Property CourseOrder = new Property(21, int.class, "courseOrder", false, "COURSE_ORDER");
        public final static Property ClassTypeId = new Property(22, int.class, "classTypeId", false, "CLASS_TYPE_ID");
        public final static Property VideoType = new Property(23, int.class, "videoType", false, "VIDEO_TYPE");
        public final static Property VideoPlayerType = new Property(24, int.class, "videoPlayerType", false, "VIDEO_PLAYER_TYPE");
        /**
         * Ordinals 25 to 35 are long and read with getLong, while 17 to 24 are int and read with
         * getInt, so changing a field's Java type means changing its reader call too.
         */
        public final static Property CourseId = new Property(25, long.class, "courseId", false, "COURSE_ID");
        public final static Property LectureId = new Property(26, long.class, "lectureId", false, "LECTURE_ID");
        public final static Property SkuId = new Property(27, long.class, "skuId", false, "SKU_ID");
        public final static Property AudioId = new Property(28, long.class, "audioId", false, "AUDIO_ID");
        public final static Property AudioDuration = new Property(29, long.class, "audioDuration", false, "AUDIO_DURATION");
        public final static Property VideoDuration = new Property(30, long.class, "videoDuration", false, "VIDEO_DURATION");
        public final static Property VideoLength = new Property(31, long.class, "videoLength", false, "VIDEO_LENGTH");
        public final static Property Start = new Property(32, long.class, "start", false, "START");
        /**
         * END is an SQL keyword, and createTable quotes every column name, END included, so it is
         * accepted as a column.
         */
        public final static Property End = new Property(33, long.class, "end", false, "END");
        public final static Property DownloadedSize = new Property(34, long.class, "downloadedSize", false, "DOWNLOADED_SIZE");
        /**
         * The last ordinal is 35, so a row has 36 columns: readEntity's highest offset is offset +
         * 35 and bindValues' highest index is 36.
         */
        public final static Property TotalSize = new Property(35, long.class, "totalSize", false, "TOTAL_SIZE");
    }

    public DownTaskEntityDao(DaoConfig config) {
        super(config);
    }

    public DownTaskEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists only skips creating a table that is already there; a column added to this
        // statement is not added to a table created earlier, so existing databases need their own
        // migration.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Properties ordinals, since reads and binds go by
        // position.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWN_TASK_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FILE_NAME\" TEXT ," + // 1: fileName
                "\"FILE_PATH\" TEXT ," + // 2: filePath
                "\"DOWN_URL\" TEXT ," + // 3: downUrl
                "\"DOWNLOAD_URL\" TEXT ," + // 4: downloadUrl
                "\"CLASS_NAME\" TEXT ," + // 5: className
                "\"CLASS_KEY\" TEXT ," + // 6: classKey
                "\"CLASS_ID\" TEXT ," + // 7: classID
                "\"NAME\" TEXT ," + // 8: name
                "\"IMG\" TEXT ," + // 9: img
                "\"TITLE\" TEXT ," + // 10: title
                "\"CHAPTER_NAME\" TEXT ," + // 11: chapterName
                "\"COURSE_NAME\" TEXT ," + // 12: courseName
                "\"LECTURE_NAME\" TEXT ," + // 13: lectureName
                "\"CLASS_TYPE_TITLE\" TEXT ," + // 14: classTypeTitle
                "\"CLASS_ARG1\" TEXT ," + // 15: classArg1
                "\"EXTRA_INFO\" TEXT ," + // 16: extraInfo
                "\"STATUS\" INTEGER NOT NULL ," + // 17: status
                "\"DOWN_TYPE\" INTEGER NOT NULL ," + // 18: downType
                "\"CHAPTER_ID\" INTEGER NOT NULL ," + // 19: chapterId
                "\"CHAPTER_ORDER\" INTEGER NOT NULL ," + // 20: chapterOrder
                "\"COURSE_ORDER\" INTEGER NOT NULL ," + // 21: courseOrder
                "\"CLASS_TYPE_ID\" INTEGER NOT NULL ," + // 22: classTypeId
                "\"VIDEO_TYPE\" INTEGER NOT NULL ," + // 23: videoType
                "\"VIDEO_PLAYER_TYPE\" INTEGER NOT NULL ," + // 24: videoPlayerType
                "\"COURSE_ID\" INTEGER NOT NULL ," + // 25: courseId
                "\"LECTURE_ID\" INTEGER NOT NULL ," + // 26: lectureId
                "\"SKU_ID\" INTEGER NOT NULL ," + // 27: skuId
                "\"AUDIO_ID\" INTEGER NOT NULL ," + // 28: audioId
                "\"AUDIO_DURATION\" INTEGER NOT NULL ," + // 29: audioDuration
                "\"VIDEO_DURATION\" INTEGER NOT NULL ," + // 30: videoDuration
                "\"VIDEO_LENGTH\" INTEGER NOT NULL ," + // 31: videoLength
                "\"START\" INTEGER NOT NULL ," + // 32: start
                "\"END\" INTEGER NOT NULL ," + // 33: end
                "\"DOWNLOADED_SIZE\" INTEGER NOT NULL ," + // 34: downloadedSize
                "\"TOTAL_SIZE\" INTEGER NOT NULL);"); // 35: totalSize
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail with an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWN_TASK_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownTaskEntity entity) {
        // Clears values left from the previous entity on this reused statement, so a null text
        // field below ends up as SQL NULL instead of an older row's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL so AUTOINCREMENT assigns the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            // Bind indexes are one-based, one more than the Properties ordinal: fileName, ordinal
            // 1, is bound at index 2.
            stmt.bindString(2, fileName);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(3, filePath);
        }

        String downUrl = entity.getDownUrl();
        if (downUrl != null) {
            stmt.bindString(4, downUrl);
        }

        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(5, downloadUrl);
        }

        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(6, className);
        }

        String classKey = entity.getClassKey();
        if (classKey != null) {
            stmt.bindString(7, classKey);
        }

        String classID = entity.getClassID();
        if (classID != null) {
            stmt.bindString(8, classID);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(10, img);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(11, title);
        }

        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(12, chapterName);
        }

        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(13, courseName);
        }

        String lectureName = entity.getLectureName();
        if (lectureName != null) {
            stmt.bindString(14, lectureName);
        }

        String classTypeTitle = entity.getClassTypeTitle();
        if (classTypeTitle != null) {
            stmt.bindString(15, classTypeTitle);
        }

        String classArg1 = entity.getClassArg1();
        if (classArg1 != null) {
            stmt.bindString(16, classArg1);
        }

        String extraInfo = entity.getExtraInfo();
        if (extraInfo != null) {
            stmt.bindString(17, extraInfo);
        }
        // Numeric fields are bound every time; an int such as status widens to long for bindLong
        // and is read back with getInt.
        stmt.bindLong(18, entity.getStatus());
        stmt.bindLong(19, entity.getDownType());
        stmt.bindLong(20, entity.getChapterId());
        stmt.bindLong(21, entity.getChapterOrder());
        stmt.bindLong(22, entity.getCourseOrder());
        stmt.bindLong(23, entity.getClassTypeId());
        stmt.bindLong(24, entity.getVideoType());
        stmt.bindLong(25, entity.getVideoPlayerType());
        stmt.bindLong(26, entity.getCourseId());
        stmt.bindLong(27, entity.getLectureId());
        stmt.bindLong(28, entity.getSkuId());
        stmt.bindLong(29, entity.getAudioId());
        stmt.bindLong(30, entity.getAudioDuration());
        stmt.bindLong(31, entity.getVideoDuration());
        stmt.bindLong(32, entity.getVideoLength());
        stmt.bindLong(33, entity.getStart());
        stmt.bindLong(34, entity.getEnd());
        stmt.bindLong(35, entity.getDownloadedSize());
        // totalSize, ordinal 35, goes to index 36, the last of the 36 parameters.
        stmt.bindLong(36, entity.getTotalSize());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownTaskEntity entity) {
        // Adapts the platform statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns; a NULL _id gives a null key
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DownTaskEntity readEntity(Cursor cursor, int offset) {
        // Builds an empty entity and fills it through the three-argument readEntity, so both share
        // one column mapping.
        DownTaskEntity entity = new DownTaskEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownTaskEntity entity, int offset) {
        // On a NULL _id the id is left untouched, so an entity being refilled keeps its earlier id
        // in that case.
        if (!cursor.isNull(offset + 0)) {
            entity.setId(cursor.getLong(offset + 0));
        }
        // Text columns are checked with isNull first so that a NULL column becomes a null field.
        entity.setFileName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFilePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDownUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDownloadUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setClassName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setClassKey(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setClassID(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setImg(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTitle(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setChapterName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCourseName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLectureName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setClassTypeTitle(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setClassArg1(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setExtraInfo(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // The NOT NULL integer columns are read directly without isNull checks.
        entity.setStatus(cursor.getInt(offset + 17));
        entity.setDownType(cursor.getInt(offset + 18));
        entity.setChapterId(cursor.getInt(offset + 19));
        entity.setChapterOrder(cursor.getInt(offset + 20));
        entity.setCourseOrder(cursor.getInt(offset + 21));
        entity.setClassTypeId(cursor.getInt(offset + 22));
        entity.setVideoType(cursor.getInt(offset + 23));
        entity.setVideoPlayerType(cursor.getInt(offset + 24));
        // From offset + 25 the reads switch to getLong to match the long properties.
        entity.setCourseId(cursor.getLong(offset + 25));
        entity.setLectureId(cursor.getLong(offset + 26));
        entity.setSkuId(cursor.getLong(offset + 27));
        entity.setAudioId(cursor.getLong(offset + 28));
        entity.setAudioDuration(cursor.getLong(offset + 29));
        entity.setVideoDuration(cursor.getLong(offset + 30));
        entity.setVideoLength(cursor.getLong(offset + 31));
        entity.setStart(cursor.getLong(offset + 32));
        entity.setEnd(cursor.getLong(offset + 33));
        entity.setDownloadedSize(cursor.getLong(offset + 34));
        entity.setTotalSize(cursor.getLong(offset + 35));
    }

    @Override
    protected final Long updateKeyAfterInsert(DownTaskEntity entity, long rowId) {
        // Writes SQLite's row id into the entity so later update and delete calls can find the row
        // by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownTaskEntity entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownTaskEntity entity) {
        // Dereferences entity directly, so a null entity throws NullPointerException, and an
        // entity with no id yet gives false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on this DAO's entities.
        return true;
    }

}
