/*
 * Maps CourseBean to a five-column table through greenDAO: the course id as key, three integer
 * columns for querying and sorting, and the whole entity serialized by Gson into the JSON column.
 * Writes fill all five columns from the entity. Reads rebuild the entity from the JSON column
 * alone, so the other columns only serve queries. The Properties ordinals, the column order in
 * createTable and the bind indices must stay aligned, since the JSON is read at offset + 4.
 */
package com.evdanix.ai_class.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import com.evdanix.ai_class.entity.CourseBean;
import com.google.gson.Gson;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COURSE_BEAN": the class timetable's courses cached for offline use, keyed by
 * course id, queried by class and ordered by chapter; the whole course is kept as JSON.
 */
public class CourseBeanDao extends AbstractDao<CourseBean, Long> {

    public static final String TABLENAME = "COURSE_BEAN";

    /**
     * One shared Gson serializes on write and deserializes on read, so both sides use the same
     * field mapping.
     */
    private static final Gson GSON = new Gson();

    public static class Properties {
        public final static Property CourseId = new Property(0, Long.class, "courseId", true, "_id");
        public final static Property ClassId = new Property(1, int.class, "classId", false, "CLASS_ID");
        public final static Property ChapterOrder = new Property(2, int.class, "chapterOrder", false, "CHAPTER_ORDER");
        public final static Property ClassOrder = new Property(3, int.class, "classOrder", false, "CLASS_ORDER");
        public final static Property Json = new Property(4, String.class, "json", false, "JSON");
    }

    public CourseBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists an existing table is left alone instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"COURSE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"CLASS_ID\" INTEGER NOT NULL ," +
                "\"CHAPTER_ORDER\" INTEGER NOT NULL ," +
                "\"CLASS_ORDER\" INTEGER NOT NULL ," +
                "\"JSON\" TEXT);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CourseBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCourseId());
        stmt.bindLong(2, entity.getClassId());
        stmt.bindLong(3, entity.getChapterOrder());
        stmt.bindLong(4, entity.getClassOrder());
        stmt.bindString(5, GSON.toJson(entity));
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CourseBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCourseId());
        stmt.bindLong(2, entity.getClassId());
        stmt.bindLong(3, entity.getChapterOrder());
        stmt.bindLong(4, entity.getClassOrder());
        stmt.bindString(5, GSON.toJson(entity));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset);
    }

    @Override
    public CourseBean readEntity(Cursor cursor, int offset) {
        // Only the JSON column is read; CLASS_ID and the order columns are not used to rebuild the
        // entity.
        return GSON.fromJson(cursor.getString(offset + 4), CourseBean.class);
    }

    @Override
    public void readEntity(Cursor cursor, CourseBean entity, int offset) {
        CourseBean read = readEntity(cursor, offset);
        // Fills the caller's object in place by copying fields from a freshly parsed one.
        copyFields(read, entity);
        entity.setCourseId(read.getCourseId());
    }

    private static void copyFields(CourseBean from, CourseBean to) {
        // Walks from CourseBean up through its superclasses, stopping before Object. Static,
        // transient and synthetic fields are skipped, and Gson also leaves transient fields out,
        // so those keep the target's own values.
        for (Class<?> c = CourseBean.class; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(to, field.get(from));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(CourseBean entity, long rowId) {
        // Returns the row id as the key but does not write it into the entity.
        return rowId;
    }

    @Override
    public Long getKey(CourseBean entity) {
        return entity == null ? null : (long) entity.getCourseId();
    }

    @Override
    public boolean hasKey(CourseBean entity) {
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
