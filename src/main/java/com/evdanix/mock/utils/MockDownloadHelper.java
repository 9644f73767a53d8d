/*
 * Queues a mock exam file for offline download and records it in the local download table.
 * downloadClassMock and downloadOpenMock run the same steps for two bean types. They check the
 * download URL and pick the task's starting state from the network type and a stored mobile-data
 * permission. They then build a path through getCacheFilePath, insert a TextDownBean row, add it
 * to the caller's map keyed by id, queue the task with TextDownHelper and notify the callback. The
 * activity given to the constructor is used for dialogs, preferences and the cache-directory
 * fallback.
 */
package com.evdanix.mock.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.evdanix.duiadown.SPManager;
import com.evdanix.mock.entity.ClassMockExamsBean;
import com.evdanix.mock.entity.OpenMockExamBean;
import com.evdanix.mock.other.DownCallBack;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.helper.DownDatabase;
import com.evdanix.textdown.helper.TextDownHelper;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.net.NetworkWatcher;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.utils.FileStorageUtils;
import com.evdanix.tool_core.utils.SharedPrefsUtils;

import java.io.File;
import java.util.Map;

public class MockDownloadHelper {

	Activity activity;

	public MockDownloadHelper(Activity ctx) {
		this.activity = ctx;
	}

	public void downloadClassMock(ClassMockExamsBean classMockExamBean
	          , TextDownBeanDao textdownBeanDao
			  , String cachePath, String dirSuffix
			  , String callId,final  int exType
			  , final int game, Map<Long, TextDownBean> selMap
			  , TextDownHelper textDownLoadUtil, DownCallBack callBack) {
		NetworkWatcher watcher = NetworkWatcher.getInstance();
		// This toast does not stop the method; only the NONE branch below returns early.
		if(!CommonUtils.isNetworkAvailable()){
			ToastUtils.showLongToast("当前网络不可用");
		}

		String pptField = classMockExamBean.getPptUrl();
		// A null or empty URL ends the call before any task or row is created.
		if(TextUtils.isEmpty(pptField)){
			ToastUtils.showLongToast("文件下载地址错误");
			return ;
		}

		final TextDownTaskInfo ti = new TextDownTaskInfo();
		// The encoded URL is used both as the task's download URL and as the bean's file name.
		String fileNameStr =  urlToFileName(pptField);
		ti.setDownloadUrl(fileNameStr);
		ti.setDownType(2);
		// WIFI sets state 0. MOBILE sets 0 if NET_ALLOW is stored, and otherwise shows a one-time
		// dialog or sets 2. Any other type only shows a toast and leaves the state unset.
		if(watcher.netType== NetworkWatcher.NetType.NONE){
			ToastUtils.showToastText("暂无网络连接！");
			return;
		} else if(watcher.netType== NetworkWatcher.NetType.MOBILE){

			boolean netAllowed=SPManager.getInstance().getBooleanData(activity,"NET_ALLOW",false);
			if(!netAllowed){
				SharedPrefsUtils prefs= new SharedPrefsUtils(activity,"TEXT_DOWN");
				int warned= prefs.getInt("DOWN_WARN_K",0);

				// DOWN_WARN_K becomes 1 right after the dialog is shown, so only the first
				// mobile-data attempt sees it. Later attempts get a toast and state 2.
				if(warned==0){
					androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
					builder.setMessage("添加成功，在2G/3G/4G网络下已为您暂停缓存，继续缓存可能产生超额流量费");
					// show() does not block, so the task is queued before either button is
					// pressed. The button handlers change the state of a task that has already
					// been passed to addTask.
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ti.setState(2);
						}
					});
					builder.setPositiveButton("开启", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Storing NET_ALLOW sends later mobile-data calls straight to state 0,
							// with no dialog.
							SPManager.getInstance().putBooleanData(activity,"NET_ALLOW",true);
							ti.setState(0);
						}
					});
					builder.create().show();
					prefs.putInt("DOWN_WARN_K",1);
				} else {
					ToastUtils.showToastText("当前为非WiFi网络，已为您暂停缓存");
					ti.setState(2);
				}
			} else {
				ti.setState(0);
			}
		} else if(watcher.netType== NetworkWatcher.NetType.WIFI){
			ti.setState(0);
		} else {
			ToastUtils.showToastText("当前为非WiFi网络，已为您暂停缓存");
		}
		String name = classMockExamBean.getName() ; //设置name
		ti.setName(name);

		// The game argument becomes the task's class id, while the file path below uses the bean's
		// own classId.
		ti.setClassId(game);  //设置游戏的classId
		ti.setId(classMockExamBean.getId());


		// courseType 2 and game 1 are fixed here, whatever game was passed in.
		String filePath = getCacheFilePath(classMockExamBean.getClassId() + "", 2,
				1, classMockExamBean.getId());
		ti.setFilePath(filePath);
		org.greenrobot.greendao.AbstractDao messageDao;
		// With no DAO given, the shared session's TextDownBean DAO is used.
		if(null==textdownBeanDao) {
			messageDao = DownDatabase.getInstance().getDaoSession().getTextDownBeanDao();
		} else {
			messageDao=textdownBeanDao;
		}

		TextDownBean bean= new TextDownBean();
		bean.setItemId(classMockExamBean.getId());
		bean.setDownState(0);
		bean.setTitle(name);  //添加标题
		bean.setFilePath(filePath);
		bean.setDownPath(cachePath + dirSuffix);
		bean.setName(name);
		bean.setType(2);
		bean.setCourseName(name);
		bean.setFileName(fileNameStr);
		bean.setCallId(callId);
		bean.setExType(exType);
		bean.setSource(1);
		bean.setSortIndex(-1);
		bean.setGame(game);

		// The row is written before the task is queued.
		messageDao.insert(bean);
		// Keyed by the bean id, so an existing entry for the same id is replaced.
		selMap.put(new Long(classMockExamBean.getId()),bean);
		TextDownHelper.addTask(ti);

		if(null != callBack){
			// The callback fires as soon as the task is queued, not when the download finishes.
			callBack.onSuccess();
		}

		// Only WiFi shows the "added to offline cache" toast.
		if(watcher.netType== NetworkWatcher.NetType.WIFI){
			ToastUtils.showToastText("课件已添加到离线缓存") ;
		}
	}


	/**
	 * Returns "<base><classId>/<courseType>/<game>/<knowledgeId>.pdf". For example, primaryDir
	 * "/p/" with ("5", 2, 1, 42) gives "/p/5/2/1/42.pdf". The base is secondaryDir or primaryDir,
	 * chosen by useSecondary.
	 */
	public String getCacheFilePath(String classId, int courseType, int game, long knowledgeId) {
		String cachePath="";

		if (FileStorageUtils.useSecondary) {
			if (!TextUtils.isEmpty(FileStorageUtils.secondaryDir))
				cachePath = FileStorageUtils.secondaryDir + classId + File.separator + courseType + File.separator + game + File.separator;
		} else {
			if (!TextUtils.isEmpty(FileStorageUtils.primaryDir))
				cachePath = FileStorageUtils.primaryDir + classId + File.separator + courseType + File.separator + game + File.separator;
		}

		// An empty primaryDir forces the fallback even when secondaryDir was chosen and is set.
		// The fallback is the app's Android/data folder on mounted external storage, otherwise the
		// app cache directory.
		if(TextUtils.isEmpty(FileStorageUtils.primaryDir) || TextUtils.isEmpty(cachePath)) {
			if (FileStorageUtils.isExternalStorageMounted()) {
				cachePath = FileStorageUtils.getExternalStoragePath() + File.separator
						+ "Android/data/" + ApplicationsHelper.getContext().getPackageName() + File.separator  + classId + File.separator + courseType + File.separator + game + File.separator;
			} else {
				cachePath = this.activity.getApplicationContext().getCacheDir() + File.separator + classId + File.separator + courseType + File.separator + game + File.separator;
			}
		}

		final File file = new File(cachePath);
		// Directories are created on a background thread and the path is returned at once, so the
		// folder may not exist yet when the caller uses it. The mkdirs result is only logged.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (!file.exists()) {
					boolean mkdirs=file.mkdirs();
					Log.e("MOCK_","++mkdirs :"+mkdirs);
				}
			}
		}).start();
		// The knowledgeId and ".pdf" are added after the directory File is built, so only the
		// folder part is created.
		cachePath = cachePath + knowledgeId + ".pdf";
		return cachePath;
	}

	/**
	 * Same steps as downloadClassMock, except the task's class id comes from the bean's getClassId
	 * instead of the game argument.
	 */
	public void downloadOpenMock(OpenMockExamBean classMockExamBean
			, TextDownBeanDao textdownBeanDao
			, String cachePath, String dirSuffix
			, String callId,final  int exType
			, final int game, Map<Long, TextDownBean> selMap
			, TextDownHelper textDownLoadUtil, DownCallBack callBack) {
		NetworkWatcher watcher = NetworkWatcher.getInstance();
		if(!CommonUtils.isNetworkAvailable()){
			ToastUtils.showLongToast("当前网络不可用");
		}

		String pptField = classMockExamBean.getPptUrl();
		if(TextUtils.isEmpty(pptField)){
			ToastUtils.showLongToast("文件下载地址错误");
			return ;
		}

		final TextDownTaskInfo ti = new TextDownTaskInfo();
		String fileNameStr =  urlToFileName(pptField);
		ti.setDownloadUrl(fileNameStr);
		ti.setDownType(2);
		if(watcher.netType== NetworkWatcher.NetType.NONE){
			ToastUtils.showToastText("暂无网络连接！");
			return;
		} else if(watcher.netType== NetworkWatcher.NetType.MOBILE){

			boolean netAllowed=SPManager.getInstance().getBooleanData(activity,"NET_ALLOW",false);
			if(!netAllowed){
				SharedPrefsUtils prefs= new SharedPrefsUtils(activity,"TEXT_DOWN");
				int warned= prefs.getInt("DOWN_WARN_K",0);

				if(warned==0){
					androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
					builder.setMessage("添加成功，在2G/3G/4G网络下已为您暂停缓存，继续缓存可能产生超额流量费");
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ti.setState(2);
						}
					});
					builder.setPositiveButton("开启", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							SPManager.getInstance().putBooleanData(activity,"NET_ALLOW",true);
							ti.setState(0);
						}
					});
					builder.create().show();
					prefs.putInt("DOWN_WARN_K",1);
				} else {
					ToastUtils.showToastText("当前为非WiFi网络，已为您暂停缓存");
					ti.setState(2);
				}
			} else {
				ti.setState(0);
			}
		} else if(watcher.netType== NetworkWatcher.NetType.WIFI){
			ti.setState(0);
		} else {
			ToastUtils.showToastText("当前为非WiFi网络，已为您暂停缓存");
		}
		String name = classMockExamBean.getName() ; //设置name
		ti.setName(name);

		ti.setClassId(classMockExamBean.getClassId());  //设置游戏的classId
		ti.setId(classMockExamBean.getId());


		String filePath = getCacheFilePath(classMockExamBean.getClassId() + "", 2,
				1, classMockExamBean.getId());
		ti.setFilePath(filePath);
		org.greenrobot.greendao.AbstractDao messageDao;
		if(null==textdownBeanDao) {
			messageDao = DownDatabase.getInstance().getDaoSession().getTextDownBeanDao();
		} else {
			messageDao=textdownBeanDao;
		}

		TextDownBean bean= new TextDownBean();
		bean.setItemId(classMockExamBean.getId());
		bean.setDownState(0);
		bean.setTitle(name);  //添加标题
		bean.setFilePath(filePath);
		bean.setDownPath(cachePath + dirSuffix);
		bean.setName(name);
		bean.setType(2);
		bean.setCourseName(name);
		bean.setFileName(fileNameStr);
		bean.setCallId(callId);
		bean.setExType(exType);
		bean.setSource(1);
		bean.setSortIndex(-1);
		bean.setGame(game);

		messageDao.insert(bean);
		selMap.put(new Long(classMockExamBean.getId()),bean);
		TextDownHelper.addTask(ti);

		if(null != callBack){
			callBack.onSuccess();
		}

		if(watcher.netType== NetworkWatcher.NetType.WIFI){
			ToastUtils.showToastText("课件已添加到离线缓存") ;
		}
	}

	/**
	 * 由下载地址得到文件名
	 */
	public static String urlToFileName(String taskName){
		// Returns whatever CommonUtils.encodeUrl produces for the whole URL.
		return CommonUtils.encodeUrl(taskName);
	}
}
