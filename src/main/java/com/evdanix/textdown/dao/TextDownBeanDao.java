/*
 * Maps TextDownBean objects to rows of the TEXT_DOWN_BEAN SQLite table through greenDAO's
 * AbstractDao, which calls these hooks during inserts, updates and queries. Properties gives each
 * of the 32 columns an ordinal. That ordinal is the cursor offset readEntity reads, and bindValues
 * binds the same column at ordinal plus one, because statement parameters count from 1.
 * createTable and dropTable run the table's DDL, while updateKeyAfterInsert, getKey and hasKey
 * manage the autoincrement _id key. Adding or moving a column means changing Properties,
 * createTable, bindValues and readEntity together so the numbering stays aligned.
 */
package com.evdanix.textdown.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.textdown.TextDownBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TEXT_DOWN_BEAN" (the TextDownBean entity), written in the form greenDAO generates.
 */
public class TextDownBeanDao extends AbstractDao<TextDownBean, Long> {

    /**
     * Same name as the quoted literal in createTable and dropTable; changing one without the
     * others would point them at different tables.
     */
    public static final String TABLENAME = "TEXT_DOWN_BEAN";

    /**
     * Properties of entity TextDownBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes the ordinal, Java type, field name, primary-key flag and column
         * name; the ordinal must equal the column's position in createTable, and only Id is
         * flagged as the key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A primitive long, so TEXT_ID is declared NOT NULL and is always bound and read without a
         * null check.
         */
        public final static Property TextId = new Property(1, long.class, "textId", false, "TEXT_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property FileName = new Property(4, String.class, "fileName", false, "FILE_NAME");
        /**
         * This column is FILEPATH with no underscore, unlike FILE_PATH in TEXT_DOWN_TASK_INFO, so
         * queries should use this constant rather than a hand-typed name.
         */
        public final static Property Filepath = new Property(5, String.class, "filePath", false, "FILEPATH");
        public final static Property DownPath = new Property(6, String.class, "downPath", false, "DOWN_PATH");
        public final static Property DownloadUrl = new Property(7, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static Property CacheKey = new Property(8, String.class, "cacheKey", false, "CACHE_KEY");
        public final static Property CourseName = new Property(9, String.class, "courseName", false, "COURSE_NAME");
        public final static Property ChapterName = new Property(10, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property GroupName = new Property(11, String.class, "groupName", false, "GROUP_NAME");
        public final static Property PlanName = new Property(12, String.class, "planName", false, "PLAN_NAME");
        public final static Property CallId = new Property(13, String.class, "callId", false, "CALL_ID");
        public final static Property Img = new Property(14, String.class, "img", false, "IMG");
        public final static Property SkuName = new Property(15, String.class, "skuName", false, "SKU_NAME");
        public final static Property DownState = new Property(16, int.class, "downState", false, "DOWN_STATE");
        public final static Property DownType = new Property(17, int.class, "downType", false, "DOWN_TYPE");
        public final static Property ClassId = new Property(18, int.class, "classId", false, "CLASS_ID");
        /**
         * Likewise CLASSTYPE has no underscore here, while the task table uses CLASS_TYPE.
         */
        public final static Property Classtype = new Property(19, int.class, "classType", false, "CLASSTYPE");
        public final static Property CourseType = new Property(20, int.class, "courseType", false, "COURSE_TYPE");
        public final static Property CourseId = new Property(21, long.class, "courseId", false, "COURSE_ID");
        /**
         * SkuId is a boxed Long, which makes SKU_ID the only nullable integer column besides _id.
         */
        public final static Property SkuId = new Property(22, Long.class, "skuId", false, "SKU_ID");
        public final static Property ChapterId = new Property(23, int.class, "chapterId", false, "CHAPTER_ID");
        public final static Property PlanSkuId = new Property(24, int.class, "planSkuId", false, "PLAN_SKU_ID");
        public final static Property ExType = new Property(25, int.class, "exType", false, "EX_TYPE");
        public final static Property Source = new Property(26, int.class, "source", false, "SOURCE");
        public final static Property SortIndex = new Property(27, int.class, "sortIndex", false, "SORT_INDEX");
        public final static Property Game = new Property(28, int.class, "game", false, "GAME");
        public final static Property Progress = new Property(29, int.class, "progress", false, "PROGRESS");
        public final static Property RecordProgress = new Property(30, int.class, "recordProgress", false, "RECORD_PROGRESS");
        public final static Property TotalLength = new Property(31, int.class, "totalLength", false, "TOTAL_LENGTH");
    }

    public TextDownBeanDao(DaoConfig config) {
        super(config);
    }

    public TextDownBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table, which is what
        // lets DownDatabase's onUpgrade run table creation on a database that already has data;
        // false makes SQLite fail if the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite never reuse an id, even after deletes; primitive fields get
        // NOT NULL while String and Long fields stay nullable, matching the null checks in
        // bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"TEXT_DOWN_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TEXT_ID\" INTEGER NOT NULL ," + // 1: textId
                "\"TITLE\" TEXT ," + // 2: title
                "\"NAME\" TEXT ," + // 3: name
                "\"FILE_NAME\" TEXT ," + // 4: fileName
                "\"FILEPATH\" TEXT ," + // 5: filePath
                "\"DOWN_PATH\" TEXT ," + // 6: downPath
                "\"DOWNLOAD_URL\" TEXT ," + // 7: downloadUrl
                "\"CACHE_KEY\" TEXT ," + // 8: cacheKey
                "\"COURSE_NAME\" TEXT ," + // 9: courseName
                "\"CHAPTER_NAME\" TEXT ," + // 10: chapterName
                "\"GROUP_NAME\" TEXT ," + // 11: groupName
                "\"PLAN_NAME\" TEXT ," + // 12: planName
                "\"CALL_ID\" TEXT ," + // 13: callId
                "\"IMG\" TEXT ," + // 14: img
                "\"SKU_NAME\" TEXT ," + // 15: skuName
                "\"DOWN_STATE\" INTEGER NOT NULL ," + // 16: downState
                "\"DOWN_TYPE\" INTEGER NOT NULL ," + // 17: downType
                "\"CLASS_ID\" INTEGER NOT NULL ," + // 18: classId
                "\"CLASSTYPE\" INTEGER NOT NULL ," + // 19: classType
                "\"COURSE_TYPE\" INTEGER NOT NULL ," + // 20: courseType
                "\"COURSE_ID\" INTEGER NOT NULL ," + // 21: courseId
                "\"SKU_ID\" INTEGER ," + // 22: skuId
                "\"CHAPTER_ID\" INTEGER NOT NULL ," + // 23: chapterId
                "\"PLAN_SKU_ID\" INTEGER NOT NULL ," + // 24: planSkuId
                "\"EX_TYPE\" INTEGER NOT NULL ," + // 25: exType
                "\"SOURCE\" INTEGER NOT NULL ," + // 26: source
                "\"SORT_INDEX\" INTEGER NOT NULL ," + // 27: sortIndex
                "\"GAME\" INTEGER NOT NULL ," + // 28: game
                "\"PROGRESS\" INTEGER NOT NULL ," + // 29: progress
                "\"RECORD_PROGRESS\" INTEGER NOT NULL ," + // 30: recordProgress
                "\"TOTAL_LENGTH\" INTEGER NOT NULL);"); // 31: totalLength
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS avoids an error when the table was never created.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEXT_DOWN_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TextDownBean entity) {
        // Resets every parameter to NULL first, so a null field skipped below is stored as NULL
        // instead of a value left on the statement from an earlier entity.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, so on insert SQLite assigns the next autoincrement
        // value, which updateKeyAfterInsert then copies into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTextId());

        // Each String is bound only when non-null, at its ordinal plus one: title has ordinal 2
        // and goes to parameter 3, and a null title is stored as NULL, not as an empty string.
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(5, fileName);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(6, filePath);
        }

        String downPath = entity.getDownPath();
        if (downPath != null) {
            stmt.bindString(7, downPath);
        }

        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(8, downloadUrl);
        }

        String cacheKey = entity.getCacheKey();
        if (cacheKey != null) {
            stmt.bindString(9, cacheKey);
        }

        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(10, courseName);
        }

        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(11, chapterName);
        }

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(12, groupName);
        }

        String planName = entity.getPlanName();
        if (planName != null) {
            stmt.bindString(13, planName);
        }

        String callId = entity.getCallId();
        if (callId != null) {
            stmt.bindString(14, callId);
        }

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(15, img);
        }

        String skuName = entity.getSkuName();
        if (skuName != null) {
            stmt.bindString(16, skuName);
        }
        // The int getters widen to long for bindLong; downState (ordinal 16) goes to parameter 17,
        // and so on through courseId at 22.
        stmt.bindLong(17, entity.getDownState());
        stmt.bindLong(18, entity.getDownType());
        stmt.bindLong(19, entity.getClassId());
        stmt.bindLong(20, entity.getClassType());
        stmt.bindLong(21, entity.getCourseType());
        stmt.bindLong(22, entity.getCourseId());

        // skuId (ordinal 22) is bound at 23 only when present; otherwise the cleared binding
        // stores NULL.
        Long skuId = entity.getSkuId();
        if (skuId != null) {
            stmt.bindLong(23, skuId);
        }
        stmt.bindLong(24, entity.getChapterId());
        stmt.bindLong(25, entity.getPlanSkuId());
        stmt.bindLong(26, entity.getExType());
        stmt.bindLong(27, entity.getSource());
        stmt.bindLong(28, entity.getSortIndex());
        stmt.bindLong(29, entity.getGame());
        stmt.bindLong(30, entity.getProgress());
        stmt.bindLong(31, entity.getRecordProgress());
        // Parameter 32 is the last column; a new column would take parameter 33 and ordinal 32.
        stmt.bindLong(32, entity.getTotalLength());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TextDownBean entity) {
        // Wraps the raw Android statement so both overloads share the single binding routine
        // above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the key is always the
        // first of them; a NULL _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TextDownBean readEntity(Cursor cursor, int offset) {
        // Fills a fresh bean through the three-argument overload so both read paths share one
        // column mapping.
        TextDownBean entity = new TextDownBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TextDownBean entity, int offset) {
        // The id is set only for a non-NULL _id; otherwise the entity keeps whatever id it already
        // had.
        if (!cursor.isNull(offset + 0)) {
            entity.setId(cursor.getLong(offset + 0));
        }
        // Primitive columns are read without a null check because their NOT NULL constraint
        // guarantees a value; with offset 0, TEXT_ID is cursor column 1.
        entity.setTextId(cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFileName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFilePath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDownPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDownloadUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCacheKey(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCourseName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setChapterName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setGroupName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPlanName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCallId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setImg(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSkuName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // The int fields use getInt, while courseId below uses getLong because that field is a
        // long.
        entity.setDownState(cursor.getInt(offset + 16));
        entity.setDownType(cursor.getInt(offset + 17));
        entity.setClassId(cursor.getInt(offset + 18));
        entity.setClassType(cursor.getInt(offset + 19));
        entity.setCourseType(cursor.getInt(offset + 20));
        entity.setCourseId(cursor.getLong(offset + 21));
        // As with id, a NULL SKU_ID skips the setter, so reading into an existing entity leaves
        // its previous skuId in place rather than clearing it.
        if (!cursor.isNull(offset + 22)) {
            entity.setSkuId(cursor.getLong(offset + 22));
        }
        entity.setChapterId(cursor.getInt(offset + 23));
        entity.setPlanSkuId(cursor.getInt(offset + 24));
        entity.setExType(cursor.getInt(offset + 25));
        entity.setSource(cursor.getInt(offset + 26));
        entity.setSortIndex(cursor.getInt(offset + 27));
        entity.setGame(cursor.getInt(offset + 28));
        entity.setProgress(cursor.getInt(offset + 29));
        entity.setRecordProgress(cursor.getInt(offset + 30));
        entity.setTotalLength(cursor.getInt(offset + 31));
    }

    @Override
    protected final Long updateKeyAfterInsert(TextDownBean entity, long rowId) {
        // For an INTEGER PRIMARY KEY table SQLite's row id equals _id, so writing it back lets
        // later updates and deletes find this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TextDownBean entity) {
        // Returns null both for a null entity and for one that has not been inserted yet.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TextDownBean entity) {
        // greenDAO's save uses this to choose update over insert; unlike getKey it dereferences
        // entity directly, so the caller must pass a non-null bean.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that the bean's fields can be set after construction, which updateKeyAfterInsert
        // and the three-argument readEntity rely on.
        return true;
    }

}
