/*
 * Rebuilds each given DAO's table in its current shape while keeping its rows. For every table it
 * renames the old table to NAME_TEMP, calls the DAO's static createTable to make the new table,
 * then copies the columns both tables share. It also fills new primitive columns with 0 before
 * dropping the temp table. The steps run in order per table, and a failure in createTable stops
 * the whole call with a RuntimeException.
 */
package com.evdanix.notice.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Moves the rows of each DAO's table into its current schema: the old table is renamed, the table is
 * created again and the columns both versions have are copied back.
 */
public class MigrationHelper {

    @SafeVarargs
    public static void migrate(SQLiteDatabase sqLiteDatabase, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // The platform database is wrapped once and shared by every DAO processed in this call.
        Database db = new StandardDatabase(sqLiteDatabase);
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            // A new DaoConfig reads the table name, columns and properties from the DAO class
            // itself, so the target shape is always the one currently compiled in.
            DaoConfig config = new DaoConfig(db, daoClass);
            String table = config.tablename;
            String tempTable = table + "_TEMP";
            // Clears a leftover temp table, for example from an earlier run that stopped partway,
            // so the rename below does not hit a name clash.
            db.execSQL("DROP TABLE IF EXISTS \"" + tempTable + "\"");
            db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + tempTable + "\"");
            try {
                // createTable is a static method found by reflection, so invoke gets a null
                // receiver; false means a plain CREATE TABLE, since the renamed table freed the
                // name.
                daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, false);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            List<String> oldColumns = new ArrayList<>();
            // LIMIT 0 returns no rows but still reports the old table's column names.
            Cursor cursor = db.rawQuery("SELECT * FROM \"" + tempTable + "\" LIMIT 0", null);
            oldColumns.addAll(Arrays.asList(cursor.getColumnNames()));
            cursor.close();
            List<String> columns = new ArrayList<>();
            // Only columns in both versions are copied; for example, old (_id, TYPE, OLD_X) and
            // new (_id, TYPE, SKU) copy _id and TYPE, and OLD_X is dropped.
            for (String column : config.allColumns) {
                if (oldColumns.contains(column)) {
                    columns.add("\"" + column + "\"");
                }
            }
            List<String> targets = new ArrayList<>(columns);
            List<String> values = new ArrayList<>(columns);
            for (Property property : config.properties) {
                // A primitive property maps to a NOT NULL column, so a column missing from the old
                // table gets the literal 0; without it the INSERT would fail on NOT NULL. New
                // nullable String columns are left out and stay NULL. In the example above, SKU
                // gets 0 for every row.
                if (!oldColumns.contains(property.columnName) && property.type.isPrimitive()) {
                    targets.add("\"" + property.columnName + "\"");
                    values.add("0");
                }
            }
            // With no shared column there is nothing to select from the old table, so no INSERT
            // runs and the new table starts empty.
            if (!columns.isEmpty()) {
                String list = TextUtils.join(",", targets);
                String select = TextUtils.join(",", values);
                // Target names and selected values line up by position: shared columns copy
                // across, and each added primitive column is paired with the constant 0.
                db.execSQL("INSERT INTO \"" + table + "\" (" + list + ") SELECT " + select + " FROM \"" + tempTable + "\"");
            }
            // The temp table is dropped only after the copy, so the old rows exist until they have
            // been moved.
            db.execSQL("DROP TABLE \"" + tempTable + "\"");
        }
    }
}
