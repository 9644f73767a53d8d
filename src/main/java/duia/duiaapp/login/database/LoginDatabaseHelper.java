/*
 * Creates and upgrades the SQLite schema for usersLogin. A new database gets the base table from
 * onCreate, which then reuses onUpgrade to add the login_token column, so fresh and upgraded
 * databases end with the same columns. onUpgrade walks each version step from the old to the new
 * version inclusive and applies the change tied to it.
 */
package duia.duiaapp.login.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class LoginDatabaseHelper extends SQLiteOpenHelper {

    public LoginDatabaseHelper(Context context, String name) {
        // The default schema version is 2, the one that includes login_token.
        this(context, name, 2);
    }

    public LoginDatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public LoginDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            Log.i("PublicLoginDataHelper", "登录数据库操作：onCreate");
            String sql = "create table if not exists usersLogin(" + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "+
                         "name varchar(120), "+
                         "userId INTEGER, "+
                         "mobile varchar(120), "+
                         "password text, "+
                         "qqNumber varchar(29), "+
                         "email varchar(100), "+
                         "vipEntity text, "+
                         "picUrl varchar(120), "+
                         "registDate varchar(29), "+
                         "VIP INTEGER, "+
                         "user_type INTEGER, "+
                         "profession varchar(29), "+
                         "userAddress varchar(120), "+
                         "birthday varchar(100), "+
                         "studentId varchar(120), "+
                         "studentName varchar(100), "+
                         "adminId varchar(120), "+
                         "sex varchar(29))";
            db.execSQL(sql);
            // Replays the step from version 1 to 2 so a fresh table also gets login_token; without
            // it the column would exist only on upgraded databases.
            onUpgrade(db, 1, 2);
        }catch (Throwable t){
            // Errors from creating the table or adding the column are only logged here, not
            // rethrown.
            Log.e("PublicLoginDataHelper", "登录数据库操作：onCreate error:" + t.toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldv, int newv) {
        Log.i("PublicLoginDataHelper", "登录数据库操作：onUpgrade 旧版本：" + oldv + "新版本：" + newv);
        // The bound is newv + 1 so the target version's own step runs: for 1 to 2, i is 1 (no
        // change) then 2 (adds login_token).
        for (int i = oldv; i < newv + 1; i++) {
            switch (i) {
                case 1:
                    break;
                case 2:
                    addLoginTokenColumn(db);
                    break;
            }
        }
    }

    /**
     * 新增login_token字段
     */
    private void addLoginTokenColumn(SQLiteDatabase db){
        // SQLite's ADD COLUMN fails when the column already exists, so this must run only once per
        // database.
        String alterSql = "ALTER TABLE usersLogin ADD COLUMN login_token text ";
        db.execSQL(alterSql);
    }
}
