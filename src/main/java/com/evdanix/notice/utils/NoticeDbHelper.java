/*
 * Creates and migrates the notice database schema through greenDAO's open helper. On upgrade it
 * steps through each schema version in turn, and on downgrade it migrates the message table.
 */
package com.evdanix.notice.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evdanix.notice.dao.DaoMaster;
import com.evdanix.notice.dao.JpushMessageEntityDao;
import com.tencent.mars.xlog.Log;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

/**
 * 数据库升级
 *
 */
public class NoticeDbHelper extends DaoMaster.OpenHelper {

    public NoticeDbHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onCreate(Database db) {
        // Dropping before creating lets this method also serve as a full reset when onUpgrade
        // calls it at version 2.
        DaoMaster.dropAllTables(db, true); // 清空所有表
        DaoMaster.createAllTables(db, false);
        Log.d("LG","DbUpHelper,onCreate");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if(oldVersion==0)
            return;
        MigrationHelper.migrate(db,JpushMessageEntityDao.class);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Each version after oldVersion is applied in turn. Going from 1 to 4 runs cases 2, 3 and
        // 4: all tables are recreated and their data dropped, then the message table is migrated
        // twice. Versions above 4 change nothing.
        for(int i=oldVersion+1;i<=newVersion;i++){
            switch(i){
                case 0:
                    break;
                case 1:
                    break;
                case 2:
                    onCreate(db);
                    break;
                case 3:
                    MigrationHelper.migrate(((StandardDatabase)db).getSQLiteDatabase(), JpushMessageEntityDao.class);
                    break;
                case 4:
                    MigrationHelper.migrate(((StandardDatabase)db).getSQLiteDatabase(), JpushMessageEntityDao.class);
                    break;
            }
        }
    }

}
