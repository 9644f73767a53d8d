/*
 * Maps Lecture beans to the LECTURE table through AbstractDao. The key comes from the bean rather
 * than from SQLite: Lecture.id is a primitive long, the _id column has no AUTOINCREMENT, and
 * bindValues always binds the id. As a result, a bean must carry its id before it is inserted, and
 * hasKey reports every entity as keyed. The Properties ordinals, createTable's column order, the
 * bind positions (ordinal + 1) and readEntity's offsets must stay in step.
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
 * DAO for table "LECTURE" (greenDAO).
 */
public class LectureDao extends AbstractDao<Lecture, Long> {

    /**
     * The SQL strings below repeat this name literally, so a rename must update them too.
     */
    public static final String TABLENAME = "LECTURE";

    /**
     * Ordinals 0 to 11 correspond to bind positions 1 to 12 and to readEntity offsets offset + 0
     * to offset + 11.
     */
    public static class Properties {
        /**
         * Declared as long.class rather than a boxed type, so no null key can reach the table from
         * a bean.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property LectureName = new Property(1, String.class, "lectureName", false, "LECTURE_NAME");
        public final static Property LectureOrder = new Property(2, int.class, "lectureOrder", false, "LECTURE_ORDER");
        public final static Property ChapterId = new Property(3, int.class, "chapterId", false, "CHAPTER_ID");
        public final static Property CourseId = new Property(4, int.class, "courseId", false, "COURSE_ID");
        public final static Property DicCodeId = new Property(5, int.class, "dicCodeId", false, "DIC_CODE_ID");
        public final static Property Type = new Property(6, int.class, "type", false, "TYPE");
        public final static Property VideoLength = new Property(7, String.class, "videoLength", false, "VIDEO_LENGTH");
        public final static Property Progress = new Property(8, int.class, "progress", false, "PROGRESS");
        public final static Property VideoPosition = new Property(9, long.class, "videoPosition", false, "VIDEO_POSITION");
        public final static Property StudyNum = new Property(10, int.class, "studyNum", false, "STUDY_NUM");
        public final static Property IsLock = new Property(11, boolean.class, "isLock", false, "IS_LOCK");
    }

    /**
     * Both constructors pass their arguments straight to AbstractDao.
     */
    public LectureDao(DaoConfig config) {
        super(config);
    }

    public LectureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so a row's id is the value bound from
     * Lecture.id. Only LECTURE_NAME and VIDEO_LENGTH accept NULL.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LECTURE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"LECTURE_NAME\" TEXT ," +
                "\"LECTURE_ORDER\" INTEGER NOT NULL ," +
                "\"CHAPTER_ID\" INTEGER NOT NULL ," +
                "\"COURSE_ID\" INTEGER NOT NULL ," +
                "\"DIC_CODE_ID\" INTEGER NOT NULL ," +
                "\"TYPE\" INTEGER NOT NULL ," +
                "\"VIDEO_LENGTH\" TEXT ," +
                "\"PROGRESS\" INTEGER NOT NULL ," +
                "\"VIDEO_POSITION\" INTEGER NOT NULL ," +
                "\"STUDY_NUM\" INTEGER NOT NULL ," +
                "\"IS_LOCK\" INTEGER NOT NULL" +
                ");");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LECTURE\"");
    }

    /**
     * Binds fields at position ordinal + 1, skipping the two String fields when they are null.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Lecture entity) {
        // Clearing first means a null lectureName or videoLength leaves NULL at its position
        // instead of the previous entity's value.
        stmt.clearBindings();
        // Bound without a null check because getId returns a primitive. An unset id is therefore
        // written as 0, not NULL, so SQLite does not pick one, and two such beans would both
        // target _id 0.
        stmt.bindLong(1, entity.getId());
        String lectureName = entity.getLectureName();
        if (lectureName != null) {
            stmt.bindString(2, lectureName);
        }
        stmt.bindLong(3, entity.getLectureOrder());
        stmt.bindLong(4, entity.getChapterId());
        stmt.bindLong(5, entity.getCourseId());
        stmt.bindLong(6, entity.getDicCodeId());
        stmt.bindLong(7, entity.getType());
        String videoLength = entity.getVideoLength();
        if (videoLength != null) {
            stmt.bindString(8, videoLength);
        }
        stmt.bindLong(9, entity.getProgress());
        stmt.bindLong(10, entity.getVideoPosition());
        stmt.bindLong(11, entity.getStudyNum());
        // Writes 1 for true and 0 for false, which readEntity reverses.
        stmt.bindLong(12, entity.isIsLock() ? 1L : 0L);
    }

    /**
     * Mirrors the DatabaseStatement overload for SQLiteStatement, and its positions must match
     * that overload exactly.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Lecture entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        String lectureName = entity.getLectureName();
        if (lectureName != null) {
            stmt.bindString(2, lectureName);
        }
        stmt.bindLong(3, entity.getLectureOrder());
        stmt.bindLong(4, entity.getChapterId());
        stmt.bindLong(5, entity.getCourseId());
        stmt.bindLong(6, entity.getDicCodeId());
        stmt.bindLong(7, entity.getType());
        String videoLength = entity.getVideoLength();
        if (videoLength != null) {
            stmt.bindString(8, videoLength);
        }
        stmt.bindLong(9, entity.getProgress());
        stmt.bindLong(10, entity.getVideoPosition());
        stmt.bindLong(11, entity.getStudyNum());
        stmt.bindLong(12, entity.isIsLock() ? 1L : 0L);
    }

    /**
     * Returns null when the key column is NULL, although readEntity reads the same column with a
     * plain getLong.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * Creates an empty Lecture and fills it through the three-argument readEntity.
     */
    @Override
    public Lecture readEntity(Cursor cursor, int offset) {
        Lecture entity = new Lecture();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Column n of this table is read at offset + n. Only the two String columns check isNull.
     */
    @Override
    public void readEntity(Cursor cursor, Lecture entity, int offset) {
        // The key is read without an isNull check, matching the primitive id field.
        entity.setId(cursor.getLong(offset + 0));
        entity.setLectureName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLectureOrder(cursor.getInt(offset + 2));
        entity.setChapterId(cursor.getInt(offset + 3));
        entity.setCourseId(cursor.getInt(offset + 4));
        entity.setDicCodeId(cursor.getInt(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
        entity.setVideoLength(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProgress(cursor.getInt(offset + 8));
        entity.setVideoPosition(cursor.getLong(offset + 9));
        entity.setStudyNum(cursor.getInt(offset + 10));
        // A stored 0 becomes false; any nonzero value becomes true.
        entity.setIsLock(cursor.getShort(offset + 11) != 0);
    }

    /**
     * Because _id is an INTEGER PRIMARY KEY, the row id passed in equals the id bound at position
     * 1, so this writes back the same value the bean already held.
     */
    @Override
    protected final Long updateKeyAfterInsert(Lecture entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns the primitive id boxed, and returns null only when the entity itself is null.
     */
    @Override
    public Long getKey(Lecture entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * A primitive id cannot be absent, so every Lecture counts as keyed. AbstractDao.save
     * therefore takes its update path for every Lecture rather than inserting.
     */
    @Override
    public boolean hasKey(Lecture entity) {
        return true;
    }

    /**
     * Lets AbstractDao call updateKeyAfterInsert after each insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
