/*
 * Stores and queries video download records with greenDAO: DownloadInfoBean rows, DownLoadCourse
 * rows built from them, and a download flag on DownLoadVideo rows. Each method fetches its DAO
 * again from the SQLiteHelper session, using the context from AppContextHolder, so the class keeps
 * no state apart from its singleton instance. Most queries split records on whether StateInte
 * equals VideoDownloadUtils.FINISHED, which counts as downloaded, or not, which counts as in
 * progress, and some also filter by VideoType. The single-result variants return the first
 * matching row, or null when none match.
 */
package com.evdanix.video.rxdownload.utils;

import android.database.SQLException;
import android.text.TextUtils;
import android.util.Log;

import com.evdanix.video.bean.DownLoadCourse;
import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.bean.DownLoadVideoDao;
import com.evdanix.video.bean.DownloadInfoBean;
import com.evdanix.video.bean.DownloadInfoBeanDao;
import com.evdanix.video.db.SQLiteHelper;
import com.evdanix.video.utils.AppContextHolder;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DbDownUtil {
	
	/**
	 * Shared instance, created on the first call to getInstance.
	 */
	private static DbDownUtil db;

	/**
	 * Double-checked creation: the outer null test avoids taking the lock once the instance
	 * exists, and the inner test under the class lock stops two threads that both saw null from
	 * creating two instances.
	 */
	public static DbDownUtil getInstance() {
		if (db == null) {  
            synchronized (DbDownUtil.class) {  
                if (db == null) {  
                	db = new DbDownUtil();  
                }  
            }  
        }  
		return db; 
	}

	/**
	 * insertOrReplace overwrites any row with the same primary key, so saving a bean twice keeps
	 * one row. Afterwards the whole table is loaded only to log its row count under the tag
	 * "dddd", so every save also costs a full table read.
	 */
	public void save(DownloadInfoBean infobean) {
        DownloadInfoBeanDao downloadInfoBeanDao = SQLiteHelper.getHelper(AppContextHolder.getContext()).getDaoSession().getDownloadInfoBeanDao();
        downloadInfoBeanDao.insertOrReplace(infobean);
        List<DownloadInfoBean> list = downloadInfoBeanDao.loadAll();
        if(list != null){
        	Log.e("dddd",list.size()+"");
        }
	}
	/**
	 * Null input is ignored. Otherwise greenDAO updates the row that has the bean's key, so the
	 * bean must already be stored for any change to be written.
	 */
	public void update(DownloadInfoBean infobean) {
		if(infobean == null){
			return;
		}
        DownloadInfoBeanDao downloadInfoBeanDao = SQLiteHelper.getHelper(AppContextHolder.getContext()).getDaoSession().getDownloadInfoBeanDao();
        downloadInfoBeanDao.update(infobean); 
	}
	/**
	 * 获取所有的下载任务
	 * @return
	 */
	public List<DownloadInfoBean> queryDownAll() {
        // No where clause, so this returns every row, whatever its state or video type.
        DownloadInfoBeanDao downloadInfoBeanDao = SQLiteHelper.getHelper(AppContextHolder.getContext()).getDaoSession().getDownloadInfoBeanDao();
        downloadInfoBeanDao.getDatabase().beginTransaction();
        QueryBuilder<DownloadInfoBean> queryBuilder = downloadInfoBeanDao.queryBuilder();
        List<DownloadInfoBean> list = queryBuilder.list();
        downloadInfoBeanDao.getDatabase().endTransaction();
        return list;
	}
	/**
	 * 通过ID获取某个下载任务
	 * @param id
	 * @return
	 */
	public DownloadInfoBean queryDownBy(long id) {
        DownloadInfoBeanDao downloadInfoBeanDao = SQLiteHelper.getHelper(AppContextHolder.getContext()).getDaoSession().getDownloadInfoBeanDao();
        downloadInfoBeanDao.getDatabase().beginTransaction();
        QueryBuilder<DownloadInfoBean> queryBuilder = downloadInfoBeanDao.queryBuilder();
        // Id is matched exactly, so the method returns the first matching row, or null when no row
        // has this id.
        queryBuilder.where(DownloadInfoBeanDao.Properties.Id.eq(id));
        List<DownloadInfoBean> list = queryBuilder.list();
        downloadInfoBeanDao.getDatabase().endTransaction();
        return list.isEmpty() ? null : list.get(0);
	}
	/**
	 * 获取已下载的任务
	 * @return
	 */
	public List<DownloadInfoBean> queryDownedAll() {
        DownloadInfoBeanDao downloadInfoBeanDao = SQLiteHelper.getHelper(AppContextHolder.getContext()).getDaoSession().getDownloadInfoBeanDao();
        downloadInfoBeanDao.getDatabase().beginTransaction();
        QueryBuilder<DownloadInfoBean> queryBuilder = downloadInfoBeanDao.queryBuilder();
        // Keeps only rows whose StateInte equals FINISHED.
        queryBuilder.where(DownloadInfoBeanDao.Properties.StateInte.eq(VideoDownloadUtils.FINISHED));
        downloadInfoBeanDao.getDatabase().endTransaction();
        return queryBuilder.list();
	}
	/**
	 * 获取已下载的任务
	 * @return
	 */
	public List<DownloadInfoBean> queryDownedAll0and2() {
        DownloadInfoBeanDao downloadInfoBeanDao = SQLiteHelper.getHelper(AppContextHolder.getContext()).getDaoSession().getDownloadInfoBeanDao();
        downloadInfoBeanDao.getDatabase().beginTransaction();
        QueryBuilder<DownloadInfoBean> queryBuilder = downloadInfoBeanDao.queryBuilder();
        // Conditions passed together to where are ANDed, and or() groups the two video types,
        // giving FINISHED AND (VideoType 2 OR VideoType 0). For example, a finished row of type 1
        // is left out and a finished row of type 0 is returned.
        queryBuilder.where(DownloadInfoBeanDao.Properties.StateInte.eq(VideoDownloadUtils.FINISHED),queryBuilder.or(DownloadInfoBeanDao.Properties.VideoType.eq(2),DownloadInfoBeanDao.Properties.VideoType.eq(0)));
        List<DownloadInfoBean> list = queryBuilder.list();
        downloadInfoBeanDao.getDatabase().endTransaction();
        return list;
	}
	/**
	 * 获取正在下载的任务
	 * @return
	 */
	public DownloadInfoBean queryDowning() {
        DownloadInfoBeanDao downloadInfoBeanDao = SQLiteHelper.getHelper(AppContextHolder.getContext()).getDaoSession().getDownloadInfoBeanDao();
        downloadInfoBeanDao.getDatabase().beginTransaction();
        QueryBuilder<DownloadInfoBean> queryBuilder = downloadInfoBeanDao.queryBuilder();
        // Any state other than FINISHED counts as in progress. No ordering is set, so "first" is
        // whatever row the database returns first.
        queryBuilder.where(DownloadInfoBeanDao.Properties.StateInte.notEq(VideoDownloadUtils.FINISHED));
        List<DownloadInfoBean> list = queryBuilder.list();
        downloadInfoBeanDao.getDatabase().endTransaction();
        return list.isEmpty() ? null : list.get(0);
	}
	/**
	 * 获取正在下载的任务
	 * @return
	 */
	public List<DownloadInfoBean> queryDowningAll() {
        DownloadInfoBeanDao downloadInfoBeanDao = SQLiteHelper.getHelper(AppContextHolder.getContext()).getDaoSession().getDownloadInfoBeanDao();
        downloadInfoBeanDao.getDatabase().beginTransaction();
        QueryBuilder<DownloadInfoBean> queryBuilder = downloadInfoBeanDao.queryBuilder();
        // Same filter as queryDowning, but every matching row is returned instead of only the
        // first.
        queryBuilder.where(DownloadInfoBeanDao.Properties.StateInte.notEq(VideoDownloadUtils.FINISHED));
        List<DownloadInfoBean> list = queryBuilder.list();
        downloadInfoBeanDao.getDatabase().endTransaction();

        return list;
	}
	/**
	 * 获取正在下载的任务
	 * @return
	 */
	public List<DownloadInfoBean> queryDowningAll0and2() {
        DownloadInfoBeanDao downloadInfoBeanDao = SQLiteHelper.getHelper(AppContextHolder.getContext()).getDaoSession().getDownloadInfoBeanDao();
        downloadInfoBeanDao.getDatabase().beginTransaction();
        QueryBuilder<DownloadInfoBean> queryBuilder = downloadInfoBeanDao.queryBuilder();
        // Not FINISHED AND (VideoType 2 OR VideoType 0), the in-progress counterpart of
        // queryDownedAll0and2.
        queryBuilder.where(DownloadInfoBeanDao.Properties.StateInte.notEq(VideoDownloadUtils.FINISHED),queryBuilder.or(DownloadInfoBeanDao.Properties.VideoType.eq(2),DownloadInfoBeanDao.Properties.VideoType.eq(0)));
        List<DownloadInfoBean> list = queryBuilder.list();
        downloadInfoBeanDao.getDatabase().endTransaction();
        return list;
	}
	/**
	 * 通过videoId 查询这条下载信息是否存在
	 * @param info
	 * @return
	 */
	public int queryExist(DownloadInfoBean info) {
        DownloadInfoBeanDao downloadInfoBeanDao = SQLiteHelper.getHelper(AppContextHolder.getContext()).getDaoSession().getDownloadInfoBeanDao();
		QueryBuilder<DownloadInfoBean> queryBuilder = downloadInfoBeanDao.queryBuilder();
        queryBuilder.where(DownloadInfoBeanDao.Properties.VideoId.eq(info.getVideoId()));
		List<DownloadInfoBean> list = queryBuilder.list();
		if (list.isEmpty()) {
			if(TextUtils.isEmpty(info.getDownloadUrl())){
				return -1;//存入数链接为空
			}else{
				return 1;//第一次存入数据库
			}
			
		} else {
			return 2;//之前已经保存过这条信息
		}
	}
	/**
	 * 通过文件路径查找这条信息
	 * @param path
	 * @return
	 */
	public DownloadInfoBean queryDowningByFilepath(String path) {
        DownloadInfoBeanDao downloadInfoBeanDao = SQLiteHelper.getHelper(AppContextHolder.getContext()).getDaoSession().getDownloadInfoBeanDao();
        downloadInfoBeanDao.getDatabase().beginTransaction();
		QueryBuilder<DownloadInfoBean> queryBuilder = downloadInfoBeanDao.queryBuilder();
        queryBuilder.where(DownloadInfoBeanDao.Properties.FileSavePath.eq(path));
		// The query runs once for the size check and again to fetch row 0. When no path matches,
		// the result is null.
		DownloadInfoBean infoBean = (DownloadInfoBean) (queryBuilder.list().size()>0 ? queryBuilder.list().get(0) : null);
        downloadInfoBeanDao.getDatabase().endTransaction();
		return infoBean;
	}
	/**
	 * 删除数据
	 * @param infobean
	 */
	public void deleteDowninfo(DownloadInfoBean infobean) {
        // greenDAO deletes by the bean's primary key, so only that one row is removed.
        SQLiteHelper.getHelper(AppContextHolder.getContext()).getDaoSession().getDownloadInfoBeanDao().delete(infobean);//删除数据
	}
	
	/**
	 * 通过videoType 获取所有的下载任务
	 * @return
	 */
	public List<DownloadInfoBean> queryDownAll(int videoType) {
        // Overload that returns every row of one video type, finished or not.
        DownloadInfoBeanDao downloadInfoBeanDao = SQLiteHelper.getHelper(AppContextHolder.getContext()).getDaoSession().getDownloadInfoBeanDao();
        downloadInfoBeanDao.getDatabase().beginTransaction();
		QueryBuilder<DownloadInfoBean> queryBuilder = downloadInfoBeanDao.queryBuilder();
        queryBuilder.where(DownloadInfoBeanDao.Properties.VideoType.eq(videoType));
		List<DownloadInfoBean> list = queryBuilder.list();
        downloadInfoBeanDao.getDatabase().endTransaction();
		return list;
	}
	
	/**
	 * 获取已下载的任务
	 * @return
	 */
	public List<DownloadInfoBean> queryDownedAll(int videoType) {
        DownloadInfoBeanDao downloadInfoBeanDao = SQLiteHelper.getHelper(AppContextHolder.getContext()).getDaoSession().getDownloadInfoBeanDao();
        downloadInfoBeanDao.getDatabase().beginTransaction();
		QueryBuilder<DownloadInfoBean> queryBuilder = downloadInfoBeanDao.queryBuilder();
        // The two conditions are ANDed: FINISHED and of the given videoType.
        queryBuilder.where(DownloadInfoBeanDao.Properties.StateInte.eq(VideoDownloadUtils.FINISHED),DownloadInfoBeanDao.Properties.VideoType.eq(videoType));
		List<DownloadInfoBean> list = queryBuilder.list();
        downloadInfoBeanDao.getDatabase().endTransaction();
		return list;
	}
	
	/**
	 * 获取正在下载的任务
	 * @return
	 */
	public List<DownloadInfoBean> queryDowningAll(int videoType) {
        DownloadInfoBeanDao downloadInfoBeanDao = SQLiteHelper.getHelper(AppContextHolder.getContext()).getDaoSession().getDownloadInfoBeanDao();
        downloadInfoBeanDao.getDatabase().beginTransaction();
		QueryBuilder<DownloadInfoBean> queryBuilder = downloadInfoBeanDao.queryBuilder();
        // Rows of the given videoType whose state is anything other than FINISHED.
        queryBuilder.where(DownloadInfoBeanDao.Properties.StateInte.notEq(VideoDownloadUtils.FINISHED),DownloadInfoBeanDao.Properties.VideoType.eq(videoType));
		List<DownloadInfoBean> list = queryBuilder.list();
		downloadInfoBeanDao.getDatabase().endTransaction();
		return list;
	}
	
	/**
	 * 获取正在下载的任务
	 * @return
	 */
	public DownloadInfoBean queryDowning(int videoType) {
        DownloadInfoBeanDao downloadInfoBeanDao = SQLiteHelper.getHelper(AppContextHolder.getContext()).getDaoSession().getDownloadInfoBeanDao();
        downloadInfoBeanDao.getDatabase().beginTransaction();
		QueryBuilder<DownloadInfoBean> queryBuilder = downloadInfoBeanDao.queryBuilder();
        // Returns the first unfinished row of this type, or null when there is none.
        queryBuilder.where(DownloadInfoBeanDao.Properties.StateInte.notEq(VideoDownloadUtils.FINISHED),DownloadInfoBeanDao.Properties.VideoType.eq(videoType));
		List<DownloadInfoBean> list = queryBuilder.list();
		downloadInfoBeanDao.getDatabase().endTransaction();
		return list.isEmpty() ? null : list.get(0);
	}

	/*--------------------------------------------DownLoadCourse---------------------------------------------*/
	public void addDownloadCourse(DownloadInfoBean downloadInfoBean){
		DownLoadCourse downLoadCourse=new DownLoadCourse();
		downLoadCourse.setPicpath(downloadInfoBean.getPicpath());
		downLoadCourse.setDiccodeName(downloadInfoBean.getDiccodeName());
		downLoadCourse.setDiccodeId(downloadInfoBean.getDiccodeId());
		downLoadCourse.setSkuId(downloadInfoBean.getSkuId());
		downLoadCourse.setCourseId(downloadInfoBean.getCourseId());
		// The primary key is set to the course id, so insertOrReplace keeps one row per course.
		// For example, adding two videos of course 7 leaves a single course row holding the second
		// video's fields.
		downLoadCourse.setId(downloadInfoBean.getCourseId());
		SQLiteHelper.getHelper(AppContextHolder.getContext()).getDaoSession().getDownLoadCourseDao().insertOrReplace(downLoadCourse);
	}
	
	public  List<DownLoadCourse> getAllDownloadCourse(){
		// Every stored course row is returned, with no filter or ordering.
		return SQLiteHelper.getHelper(AppContextHolder.getContext()).getDaoSession().getDownLoadCourseDao().loadAll();
	}
	
	
	/*---------------------------------DownLoadVideo--------------------------------------------------------*/
	public void changeVideoDownloadState(DownloadInfoBean downloadInfoBean){
		// Finds the DownLoadVideo whose DuiaId equals this record's videoId and marks it
		// downloaded. If nothing matches, unique() gives null and nothing is changed.
		try {
			QueryBuilder<DownLoadVideo> qb = SQLiteHelper.getHelper(AppContextHolder.getContext()).getDaoSession().getDownLoadVideoDao().queryBuilder();
			qb.where(DownLoadVideoDao.Properties.DuiaId.eq(downloadInfoBean.getVideoId()));
			DownLoadVideo downLoadVideo=qb.unique();
			if(downLoadVideo!=null){
				// The state is stored as the string "true", not as a boolean.
				downLoadVideo.setDownloadState("true");
				SQLiteHelper.getHelper(AppContextHolder.getContext()).getDaoSession().getDownLoadVideoDao().update(downLoadVideo);
			}

		} catch (SQLException e) {
			// Only android.database.SQLException is caught here, and it is printed. The video row
			// then keeps its previous state.
			e.printStackTrace();
		}

	}

	
}
