// Stand-in for xUtils 2's DbUtils (com.lidroid.xutils, not served by any registry): the few calls
// the welcome banner's legacy-cache migration makes, over a plain SQLite database named as the
// caller asks. A class maps to the table of its simple name; findFirst fills the fields whose
// names match the columns of the first row.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;

public class DbUtils {

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private SQLiteDatabase database;

    private DbUtils() {
    }

    public static DbUtils create(Context context, String dbName, int dbVersion, final DbUpgradeListener listener) {
        final DbUtils db = new DbUtils();
        db.database = new SQLiteOpenHelper(context, dbName, null, dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase sqLiteDatabase) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
                db.database = sqLiteDatabase;
                if (listener != null) {
                    listener.onUpgrade(db, oldVersion, newVersion);
                }
            }
        }.getWritableDatabase();
        return db;
    }

    public boolean tableIsExist(Class<?> entityType) throws DbException {
        try (Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{entityType.getSimpleName()})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void execNonQuery(String sql) throws DbException {
        try {
            database.execSQL(sql);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        Class<?> type = selector.getEntityType();
        if (!tableIsExist(type)) {
            return null;
        }
        // The selector's conditions and ordering are ignored here, so this reads whatever row
        // SQLite returns first, unlike xUtils, which applies them before taking one row.
        try (Cursor cursor = database.rawQuery("SELECT * FROM " + type.getSimpleName() + " LIMIT 1", null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object entity = constructor.newInstance();
            for (Field field : type.getDeclaredFields()) {
                int column = cursor.getColumnIndex(field.getName());
                if (column < 0 || cursor.isNull(column)) {
                    continue;
                }
                field.setAccessible(true);
                Class<?> fieldType = field.getType();
                // Only int, long and String fields are filled in this stub, whereas xUtils
                // converts other column types such as boolean, double and Date too.
                if (fieldType == int.class) {
                    field.setInt(entity, cursor.getInt(column));
                } else if (fieldType == long.class) {
                    field.setLong(entity, cursor.getLong(column));
                } else if (fieldType == String.class) {
                    field.set(entity, cursor.getString(column));
                }
            }
            return (T) entity;
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        if (tableIsExist(entityType)) {
            execNonQuery("DELETE FROM " + entityType.getSimpleName());
        }
    }
}
