/*
 * Checks the url, then builds a TextDownTaskInfo for the course's courseware with download type 6
 * and status 0 and queues it with TextDownHelper.addTask. Afterwards it notifies the optional
 * callback and shows a confirmation toast.
 */
package com.evdanix.ai_class.ui.aiclass.view.courseware;

import android.app.Activity;
import android.text.TextUtils;

import com.evdanix.ai_class.ui.aiclass.other.CacheCallback;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.helper.TextDownHelper;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.utils.CommonUtils;

/**
 * Queues a course's courseware PDF (download type 6) for the offline cache.
 */
public class CoursewareDownloader {

    public static void download(Activity activity, TextDownBeanDao textDownBeanDao, int classId, int courseId,
                                String name, String url, CacheCallback callback) {
        // A null or empty url shows an error toast and returns before any task is built, so the
        // callback is not called.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showLongToast("文件下载地址错误");
            return;
        }
        TextDownTaskInfo taskInfo = new TextDownTaskInfo();
        taskInfo.setDownloadUrl(CommonUtils.encodeUrl(url));
        taskInfo.setTitle(name);
        taskInfo.setName(name);
        // One name serves as title, name and class name; only the file name gets the suffix, e.g.
        // "Lesson 1" becomes "Lesson 1.pdf".
        taskInfo.setFileName(name + ".pdf");
        taskInfo.setClassName(name);
        taskInfo.setDownType(6);
        taskInfo.setClassId(classId);
        taskInfo.setCourseId(courseId);
        taskInfo.setStatus(0);
        TextDownHelper.addTask(taskInfo);
        // The callback fires once the task is queued, not when the download finishes.
        if (callback != null) {
            callback.onSuccess();
        }
        ToastUtils.showToastText("课件已添加到离线缓存");
    }
}
