/*
 * Opens the video database, and when onUpgrade runs on a version change it drops every table and
 * recreates the schema, discarding stored rows.
 */
package com.evdanix.video.db;

import android.content.Context;

import com.evdanix.video.bean.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * 视频库的打开与升级：升级时重建各表
 */
public class DBOpenHelper extends DaoMaster.OpenHelper {

    public DBOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
