package com.evdanix.textdown.helper;

import com.evdanix.textdown.dao.TextDownTaskInfoDao;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;

import java.util.List;

/**
 * Keeps the courseware tasks in table TEXT_DOWN_TASK_INFO, so unfinished ones survive a restart.
 */
public class TaskInfoHelper {
    private static volatile TaskInfoHelper instance;

    public static TaskInfoHelper getInstance() {
        if (instance == null) {
            synchronized (TaskInfoHelper.class) {
                if (instance == null) {
                    instance = new TaskInfoHelper();
                }
            }
        }
        return instance;
    }

    private TextDownTaskInfoDao dao() {
        return DownDatabase.getInstance().getDaoSession().getTextDownTaskInfoDao();
    }

    /**
     * Inserts the task, or rewrites its row once it has an id.
     */
    public void updateTaskInfo(TextDownTaskInfo taskInfo) {
        dao().insertOrReplace(taskInfo);
    }

    public void deleteTaskInfo(TextDownTaskInfo taskInfo) {
        if (taskInfo.getId() != null) {
            dao().deleteByKey(taskInfo.getId());
        }
    }

    public List<TextDownTaskInfo> getAllTaskInfo() {
        return dao().loadAll();
    }
}
