/*
 * Opens one greenDAO database through DBOpenHelper, using the name DB_NAME, and shares a single
 * DaoSession over it through a lazily created singleton. getDaoSession returns that session.
 */
package com.evdanix.video.rxdownload.utils;

import com.evdanix.video.bean.DaoMaster;
import com.evdanix.video.bean.DaoSession;
import com.evdanix.video.db.DBOpenHelper;
import com.evdanix.video.utils.AppContextHolder;

import org.greenrobot.greendao.database.Database;

public class DbHelp {
	
	 private final static String DB_NAME = "videodata1.0.db"; //数据库名字 ,要根据业务改
	    /**
	     * 开启加密/数据库升级
	     */
		private final static String DB_PASSWORD = "password";//数据库密码,要根据业务改
	    private final static boolean ENCRYPTED = false;  //false 不加密
	    /**
	     * volatile lets other threads see the fully assigned instance in the unlocked null check.
	     */
	    private volatile static DbHelp mDaoManager;  //单例 volatile 确保同步
	    private static DaoSession mDaoSession;  //dao 会话

	    private DbHelp() {

	    }

	    public static DbHelp getInstance() {
	        if (mDaoManager == null) {
	            synchronized (DbHelp.class) {
	                if (mDaoManager == null) {
	                Database db;
	                DBOpenHelper helper = new DBOpenHelper(AppContextHolder.getContext(), DB_NAME);
	                db = helper.getWritableDb();
	                // The session is assigned before mDaoManager, so by the time another thread
	                // sees a non-null instance, the session already exists.
	                mDaoSession = new DaoMaster(db).newSession();
	                mDaoManager = new DbHelp();
	                }
	            }
	        }
	        return mDaoManager;
	    }

	    public DaoSession getDaoSession() {
	        return mDaoSession;
	    }
}
