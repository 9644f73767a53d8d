/*
 * Maps TextDownTaskInfo download tasks to the TEXT_DOWN_TASK_INFO table with the same scheme as
 * the TextDownBean DAO: each Properties ordinal is the cursor offset readEntity reads and, plus
 * one, the parameter index bindValues binds. Its 19 columns store names, paths, URL, token and an
 * extra field as nullable text. State, type, ids and byte counts are stored as integers. Inserts
 * leave _id to SQLite, and updateKeyAfterInsert copies the new row id back onto the task. Column
 * order must stay identical across Properties, createTable, bindValues and readEntity.
 */
package com.evdanix.textdown.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.textdown.download.courseware.TextDownTaskInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TEXT_DOWN_TASK_INFO" (the TextDownTaskInfo entity), written in the form greenDAO generates.
 */
public class TextDownTaskInfoDao extends AbstractDao<TextDownTaskInfo, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "TEXT_DOWN_TASK_INFO";

    /**
     * Properties of entity TextDownTaskInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property FileName = new Property(3, String.class, "fileName", false, "FILE_NAME");
        /**
         * FILE_PATH has an underscore here but not in TEXT_DOWN_BEAN (FILEPATH), so use the
         * constant of the right DAO in queries.
         */
        public final static Property FilePath = new Property(4, String.class, "filePath", false, "FILE_PATH");
        public final static Property DownloadUrl = new Property(5, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static Property CacheKey = new Property(6, String.class, "cacheKey", false, "CACHE_KEY");
        public final static Property ClassName = new Property(7, String.class, "className", false, "CLASS_NAME");
        public final static Property ClassImg = new Property(8, String.class, "classImg", false, "CLASS_IMG");
        public final static Property UserToken = new Property(9, String.class, "userToken", false, "USER_TOKEN");
        public final static Property ExtField = new Property(10, String.class, "extField", false, "EXT_FIELD");
        public final static Property State = new Property(11, int.class, "state", false, "STATE");
        public final static Property DownType = new Property(12, int.class, "downType", false, "DOWN_TYPE");
        public final static Property ClassId = new Property(13, int.class, "classId", false, "CLASS_ID");
        /**
         * CLASS_TYPE, as opposed to CLASSTYPE in the other table.
         */
        public final static Property ClassType = new Property(14, int.class, "classType", false, "CLASS_TYPE");
        public final static Property CourseId = new Property(15, long.class, "courseId", false, "COURSE_ID");
        /**
         * AppId is a boxed Long, so APP_ID is nullable, unlike the other integer columns except
         * _id.
         */
        public final static Property AppId = new Property(16, Long.class, "appId", false, "APP_ID");
        /**
         * Byte counts are stored as long so files over 2 GB still fit; DownloadFileWriter takes
         * downloadedSize as its seek offset and totalSize as the expected whole-file length.
         */
        public final static Property DownloadedSize = new Property(17, long.class, "downloadedSize", false, "DOWNLOADED_SIZE");
        public final static Property TotalSize = new Property(18, long.class, "totalSize", false, "TOTAL_SIZE");
    }

    public TextDownTaskInfoDao(DaoConfig config) {
        super(config);
    }

    public TextDownTaskInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NOT NULL marks the primitive fields; the text columns and APP_ID accept NULL, which
        // bindValues produces by skipping null fields.
        db.execSQL("CREATE TABLE " + constraint + "\"TEXT_DOWN_TASK_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"TITLE\" TEXT ," + // 2: title
                "\"FILE_NAME\" TEXT ," + // 3: fileName
                "\"FILE_PATH\" TEXT ," + // 4: filePath
                "\"DOWNLOAD_URL\" TEXT ," + // 5: downloadUrl
                "\"CACHE_KEY\" TEXT ," + // 6: cacheKey
                "\"CLASS_NAME\" TEXT ," + // 7: className
                "\"CLASS_IMG\" TEXT ," + // 8: classImg
                "\"USER_TOKEN\" TEXT ," + // 9: userToken
                "\"EXT_FIELD\" TEXT ," + // 10: extField
                "\"STATE\" INTEGER NOT NULL ," + // 11: state
                "\"DOWN_TYPE\" INTEGER NOT NULL ," + // 12: downType
                "\"CLASS_ID\" INTEGER NOT NULL ," + // 13: classId
                "\"CLASS_TYPE\" INTEGER NOT NULL ," + // 14: classType
                "\"COURSE_ID\" INTEGER NOT NULL ," + // 15: courseId
                "\"APP_ID\" INTEGER ," + // 16: appId
                "\"DOWNLOADED_SIZE\" INTEGER NOT NULL ," + // 17: downloadedSize
                "\"TOTAL_SIZE\" INTEGER NOT NULL);"); // 18: totalSize
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEXT_DOWN_TASK_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TextDownTaskInfo entity) {
        // Clearing first turns every skipped null field into NULL instead of a value from a
        // previous bind.
        stmt.clearBindings();

        // A null id leaves _id NULL, and SQLite then assigns the next autoincrement value on
        // insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Strings are bound at ordinal plus one only when non-null: name has ordinal 1 and goes to
        // parameter 2.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(4, fileName);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(5, filePath);
        }

        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(6, downloadUrl);
        }

        String cacheKey = entity.getCacheKey();
        if (cacheKey != null) {
            stmt.bindString(7, cacheKey);
        }

        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(8, className);
        }

        String classImg = entity.getClassImg();
        if (classImg != null) {
            stmt.bindString(9, classImg);
        }

        String userToken = entity.getUserToken();
        if (userToken != null) {
            stmt.bindString(10, userToken);
        }

        String extField = entity.getExtField();
        if (extField != null) {
            stmt.bindString(11, extField);
        }
        // state has ordinal 11 and goes to parameter 12; the int fields widen to long for
        // bindLong.
        stmt.bindLong(12, entity.getState());
        stmt.bindLong(13, entity.getDownType());
        stmt.bindLong(14, entity.getClassId());
        stmt.bindLong(15, entity.getClassType());
        stmt.bindLong(16, entity.getCourseId());

        // appId goes to parameter 17 only when present, so a null appId is stored as NULL.
        Long appId = entity.getAppId();
        if (appId != null) {
            stmt.bindLong(17, appId);
        }
        stmt.bindLong(18, entity.getDownloadedSize());
        // Parameter 19 is the last of the 19 columns.
        stmt.bindLong(19, entity.getTotalSize());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TextDownTaskInfo entity) {
        // Adapts the raw Android statement so this path shares the binding code above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id from the first column of this entity's block, starting at offset; a NULL _id
        // gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TextDownTaskInfo readEntity(Cursor cursor, int offset) {
        // Uses the task's no-argument constructor, then fills it through the overload below.
        TextDownTaskInfo entity = new TextDownTaskInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TextDownTaskInfo entity, int offset) {
        // TextDownTaskInfo.setId takes a primitive long, so passing null would throw on unboxing;
        // the check skips it and leaves the id unchanged.
        if (!cursor.isNull(offset + 0)) {
            entity.setId(cursor.getLong(offset + 0));
        }
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFileName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFilePath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDownloadUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCacheKey(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setClassName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setClassImg(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserToken(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setExtField(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setState(cursor.getInt(offset + 11));
        entity.setDownType(cursor.getInt(offset + 12));
        entity.setClassId(cursor.getInt(offset + 13));
        entity.setClassType(cursor.getInt(offset + 14));
        entity.setCourseId(cursor.getLong(offset + 15));
        // setAppId takes a Long, so a NULL column is passed through as null and clears any earlier
        // appId, unlike the id handling above.
        entity.setAppId(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        // The byte counts are read with getLong to keep their full 64-bit range.
        entity.setDownloadedSize(cursor.getLong(offset + 17));
        entity.setTotalSize(cursor.getLong(offset + 18));
    }

    @Override
    protected final Long updateKeyAfterInsert(TextDownTaskInfo entity, long rowId) {
        // Stores SQLite's new row id, which equals _id here, so later updates and deletes target
        // this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TextDownTaskInfo entity) {
        // Null both for a null task and for a task not yet inserted.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TextDownTaskInfo entity) {
        // Decides insert versus update in greenDAO's save; entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO write the key and column values into an existing task through its setters.
        return true;
    }

}
