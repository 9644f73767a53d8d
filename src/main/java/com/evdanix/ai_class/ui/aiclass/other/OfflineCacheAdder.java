/*
 * Queues a courseware file for offline download from an Activity and records it in the download
 * table. Both add paths follow one order: reject an empty url, build a TextDownTaskInfo with the
 * encoded url, pick its starting status from the network type, set its ids and cache key, insert a
 * TextDownBean through the DAO and the caller's map, then hand the task to TextDownHelper and run
 * the callback. On a mobile network the choice depends on two stored preferences, NET_ALLOW and
 * DOWN_WARN_K in TEXT_DOWN, which both paths read and write. A warning dialog may be left open
 * after the method returns, and its buttons later pause or resume the queued task.
 */
package com.evdanix.ai_class.ui.aiclass.other;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.CoursewareRecordBean;
import com.evdanix.ai_class.hepler.CourseWareRecordHelper;
import com.evdanix.duiadown.SPManager;
import com.evdanix.frame.LoginFacade;
import com.evdanix.library.duia_utils.NetUtils;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.helper.DownDatabase;
import com.evdanix.textdown.helper.TextDownHelper;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.net.NetworkWatcher;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.utils.NetworkUtils;
import com.evdanix.tool_core.utils.SharedPreferencesHelper;
import lib.download.cache.util.CacheKeyGenerator;

import java.util.Map;

public class OfflineCacheAdder {
    /**
     * Context for the network check, the preference stores and the warning dialog, so it must
     * still be showing when a mobile-network add opens the dialog.
     */
    Activity activity;

    public OfflineCacheAdder(Activity activity) {
        this.activity = activity;
    }

    /**
     * Any Throwable thrown while adding is caught here and reported with a toast, so the callback
     * does not run in that case.
     */
    public void addCourseWare(CourseBean courseWareBean, ChapterBean chapterInfoBean, TextDownBeanDao textDownBeanDao, String city, String courseName, String planName, int planSkuId, int skuId, Map<Long, TextDownBean> textDownBeans, TextDownHelper textDownHelper, CacheCallback callback) {
        try {
            doAddCourseWare(courseWareBean, chapterInfoBean, textDownBeanDao, city, courseName, planName, planSkuId, skuId, textDownBeans, textDownHelper, callback);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            ToastUtils.showLongToast("添加离线缓存失败");
        }
    }

    /**
     * Expects non-null courseWareBean, chapterInfoBean and textDownBeans, since each is
     * dereferenced. Calling this directly skips the catch in addCourseWare, so exceptions reach
     * the caller.
     */
    public void doAddCourseWare(CourseBean courseWareBean, ChapterBean chapterInfoBean, TextDownBeanDao textDownBeanDao, String city, String courseName, String planName, int planSkuId, int skuId, Map<Long, TextDownBean> textDownBeans, TextDownHelper textDownHelper, CacheCallback callback) {
        // Only a toast: execution goes on, and the hasNetwork check below is what actually
        // returns.
        if (!NetUtils.isNetworkAvailable(activity)) {
            ToastUtils.showLongToast("当前网络不可用");
        }
        String url = courseWareBean.getPdfUrl();
        // A null or empty url stops here, before anything is stored or queued, so the callback is
        // not run.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showLongToast("文件下载地址错误");
            return;
        }
        final TextDownTaskInfo taskInfo = new TextDownTaskInfo();
        // The same encoded url is stored on the task and again on the bean.
        taskInfo.setDownloadUrl(CommonUtils.encodeUrl(url));
        taskInfo.setType(0);
        /***********************网络相关***********************/
        if (!NetworkUtils.hasNetwork()){
            ToastUtils.showToastText("暂无网络连接！");
            return;
        }else if (NetworkUtils.isMobileNetwork(ApplicationsHelper.getContext())) {
            // While NET_ALLOW is false, a mobile-network task starts paused with status 2. Only
            // the dialog's positive button sets it true.
            if (!SPManager.getInstance().getBooleanData(activity, "NET_ALLOW", false)) {
                SharedPreferencesHelper down = new SharedPreferencesHelper(activity, "TEXT_DOWN");
                // DOWN_WARN_K of 0 means the dialog has not been shown yet. Once set to 1, later
                // mobile adds from either method get only the paused toast.
                if (down.getInt("DOWN_WARN_K", 0) == 0) {
                    // The status is set before the dialog appears. Because show() does not block,
                    // the method goes on to insert and queue the task while the dialog is still
                    // open.
                    taskInfo.setStatus(2);
                    AlertDialog.Builder menuDialog = new AlertDialog.Builder(activity);
                    menuDialog.setMessage("添加成功，在2G/3G/4G网络下已为您暂停缓存，继续缓存可能产生超额流量费");
                    menuDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // taskInfo is final and captured here, so both buttons act on the same
                            // instance that addTask queued below.
                            TextDownHelper.getInstance().pauseTask(taskInfo);
                        }
                    });
                    menuDialog.setPositiveButton("开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // After this, later mobile adds skip the dialog branch and start with
                            // status 0.
                            SPManager.getInstance().putBooleanData(activity, "NET_ALLOW", true);
                            TextDownHelper.getInstance().resumeTask(taskInfo);
                        }
                    });
                    menuDialog.create().show();
                    // Written right after show(), not in a button handler, so closing the dialog
                    // without choosing still counts as warned.
                    down.putInt("DOWN_WARN_K", 1);
                } else {
                    ToastUtils.showToastText("当前为非WiFi网络，已为您暂停缓存");
                    taskInfo.setStatus(2);
                }

            } else {
                taskInfo.setStatus(0);
            }
        } else if (NetworkUtils.isWifiNetwork(ApplicationsHelper.getContext())) {
             taskInfo.setStatus(0);
        } else {
            // A connected network that is neither mobile nor WiFi only gets this toast. The status
            // is not set here, so the task keeps the value TextDownTaskInfo starts with.
            ToastUtils.showToastText("当前为非WiFi网络，已为您暂停缓存");
        }
        taskInfo.setTitle(courseWareBean.getCourseName());
        taskInfo.setClassId(courseWareBean.getClassId());
        taskInfo.setCourseId((long) courseWareBean.getCourseId());
        // The key is built from the class id as a string, 0, the chapter id and the course id. The
        // same key is set on the task and on the bean.
        String cacheKey = CacheKeyGenerator.generate(courseWareBean.getClassId() + "", 0, chapterInfoBean.getChapterId(), courseWareBean.getCourseId());
        taskInfo.setCacheKey(cacheKey);

        //下载表
        if (textDownBeanDao == null)
            textDownBeanDao = DownDatabase.getInstance().getDaoSession().getTextDownBeanDao();
        // Download state 0 and course type 0 are fixed for every row added here.
        TextDownBean bean = new TextDownBean();
        bean.setCourseId(courseWareBean.getCourseId());
        bean.setDownState(0);
        bean.setTitle(courseWareBean.getCourseName());
        bean.setCacheKey(cacheKey);
        bean.setGroupName(city + courseName);
        bean.setCourseName(courseWareBean.getCourseName());
        bean.setCourseType(0);
        bean.setChapterName(chapterInfoBean.getChapterName());
        bean.setDownloadUrl(CommonUtils.encodeUrl(url));
        bean.setPlanName(planName);
        bean.setPlanSkuId(planSkuId);
        bean.setChapterId(chapterInfoBean.getChapterId());
        // Looks up saved reading progress by skuId, course id and the current student id cast to
        // int.
        CoursewareRecordBean record = CourseWareRecordHelper.getRecordById(skuId, courseWareBean.getCourseId(), (int) LoginFacade.getStudentId2());
        if (record != null) {
            bean.setProgress(record.getProgress());
            bean.setRecordProgress(record.getProgress());
            bean.setTotalLength(record.getTotalLenght());
        } else {
            // A progress of -1 marks that no saved record was found. In that case recordProgress
            // and totalLength are left unset.
            bean.setProgress(-1);
        }
        bean.setSkuId(skuId);
        // The row is inserted before the task is queued. If the insert throws, addCourseWare
        // catches it and no task is added.
        textDownBeanDao.insert(bean);
        // Keyed by course id, so an earlier entry for the same course in the caller's map is
        // replaced by this bean.
        textDownBeans.put(new Long(courseWareBean.getCourseId()), bean);
        TextDownHelper.addTask(taskInfo);
        // The callback runs on every path that reaches here, including mobile adds whose task
        // starts paused.
        if (callback != null) {
            callback.onSuccess();
        }
        // The success toast appears only on WiFi. On mobile the user sees either the dialog or the
        // paused toast instead.
        if (NetworkUtils.isWifiNetwork(ApplicationsHelper.getContext())) {
            ToastUtils.showToastText("课件已添加到离线缓存");
        }
    }

    /**
     * Same flow for a file given directly by id, title and url. The network type comes from
     * NetworkWatcher instead of NetworkUtils.
     */
    public void addChapterWare(long id, String title, String url, ChapterBean chapterInfoBean, TextDownBeanDao textDownBeanDao, String city, String courseName, String planName, int planSkuId, int skuId, Map<Long, TextDownBean> textDownBeans, TextDownHelper textDownHelper, CacheCallback callback) {
        // As in doAddCourseWare, this is only a toast: the NetworkWatcher NONE check below is what
        // returns.
        if (!NetUtils.isNetworkAvailable(activity)) {
            ToastUtils.showLongToast("当前网络不可用");
        }
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showLongToast("文件下载地址错误");
            return;
        }
        final TextDownTaskInfo taskInfo = new TextDownTaskInfo();
        taskInfo.setDownloadUrl(CommonUtils.encodeUrl(url));
        taskInfo.setType(0);

       /***********************网络相关***********************/
        if (NetworkWatcher.getInstance().netType == NetworkWatcher.NetType.NONE){
            ToastUtils.showToastText("暂无网络连接！");
            return;
        }else if (NetworkWatcher.getInstance().netType == NetworkWatcher.NetType.MOBILE) {
            if (!SPManager.getInstance().getBooleanData(activity, "NET_ALLOW", false)) {
                SharedPreferencesHelper down = new SharedPreferencesHelper(activity, "TEXT_DOWN");
                if (down.getInt("DOWN_WARN_K", 0) == 0) {
                    // Same one-time warning logic as doAddCourseWare, sharing the NET_ALLOW and
                    // DOWN_WARN_K preferences with it.
                    taskInfo.setStatus(2);
                    AlertDialog.Builder menuDialog = new AlertDialog.Builder(activity);
                    menuDialog.setMessage("添加成功，在2G/3G/4G网络下已为您暂停缓存，继续缓存可能产生超额流量费");
                    menuDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            TextDownHelper.getInstance().pauseTask(taskInfo);
                        }
                    });
                    menuDialog.setPositiveButton("开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SPManager.getInstance().putBooleanData(activity, "NET_ALLOW", true);
                            TextDownHelper.getInstance().resumeTask(taskInfo);
                        }
                    });
                    menuDialog.create().show();
                    down.putInt("DOWN_WARN_K", 1);
                } else {
                    ToastUtils.showToastText("当前为非WiFi网络，已为您暂停缓存");
                    taskInfo.setStatus(2);
                }

            } else {
                taskInfo.setStatus(0);
            }
        } else if (NetworkWatcher.getInstance().netType == NetworkWatcher.NetType.WIFI) {
            taskInfo.setStatus(0);
        } else {
            // Any other netType value only gets a toast, and the task keeps its initial status.
            ToastUtils.showToastText("当前为非WiFi网络，已为您暂停缓存");
        }
        taskInfo.setTitle(title);
        // Here both the task's class id and the first part of the cache key come from skuId,
        // whereas doAddCourseWare uses the course's class id for both.
        taskInfo.setClassId(skuId);
        // The caller's id plays the course-id role for the task, the cache key, the bean and the
        // map key.
        taskInfo.setCourseId(id);
        String cacheKey = CacheKeyGenerator.generate(skuId + "", 0, chapterInfoBean.getChapterId(), id);
        taskInfo.setCacheKey(cacheKey);

        //下载表
        if (textDownBeanDao == null)
            textDownBeanDao = DownDatabase.getInstance().getDaoSession().getTextDownBeanDao();
        TextDownBean bean = new TextDownBean();
        bean.setCourseId(id);
        bean.setDownState(0);
        bean.setTitle(title);
        bean.setCacheKey(cacheKey);
        bean.setGroupName(city + courseName);
        bean.setCourseName(title);
        bean.setCourseType(0);
        bean.setChapterName(chapterInfoBean.getChapterName());
        bean.setDownloadUrl(CommonUtils.encodeUrl(url));
        bean.setPlanName(planName);
        bean.setPlanSkuId(planSkuId);
        bean.setChapterId(chapterInfoBean.getChapterId());
        // No progress record is looked up on this path, so progress is always -1.
        bean.setProgress(-1);
        bean.setSkuId(skuId);
        // There is no try/catch around this method, so a failing insert or addTask propagates to
        // the caller and leaves the map unchanged.
        textDownBeanDao.insert(bean);
        // Any earlier map entry for the same id is replaced by this bean.
        textDownBeans.put(new Long(id), bean);
        TextDownHelper.addTask(taskInfo);
        if (callback != null) {
            callback.onSuccess();
        }
        // The success toast is again limited to WiFi, judged by the watcher's current netType.
        if (NetworkWatcher.getInstance().netType == NetworkWatcher.NetType.WIFI) {
            ToastUtils.showToastText("课件已添加到离线缓存");
        }
    }
}
