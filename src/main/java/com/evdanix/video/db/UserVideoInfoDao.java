/*
 * Keeps a single user row under primary key 1. setUser forces the id to 1 before insertOrReplace,
 * so each call overwrites the previous user, and getUser loads that row, or null when none was
 * saved.
 */
package com.evdanix.video.db;

import android.content.Context;

import com.evdanix.video.bean.UserVideoInfo;

/**
 * 视频模块只存一个用户(id 1)
 */
public class UserVideoInfoDao {
    private static UserVideoInfoDao instence;

    public static UserVideoInfoDao getInstence() {
        if (instence == null) {
            instence = new UserVideoInfoDao();
        }
        return instence;
    }

    public UserVideoInfo getUser(Context context) {
        return SQLiteHelper.getHelper(context).getDaoSession().getUserVideoInfoDao().load(1L);
    }

    public void setUser(Context context, UserVideoInfo info) {
        info.setId(1);
        SQLiteHelper.getHelper(context).getDaoSession().getUserVideoInfoDao().insertOrReplace(info);
    }
}
