package com.evdanix.integral.contract;

import com.evdanix.integral.entity.UserTaskEntity;

import java.util.List;

/**
 * 任务
 */
public interface TaskCallback {

    /**
     * 显示任务列表视图
     * @param result 任务集合
     */
    void showTaskList(List<UserTaskEntity> result);

    /**
     * 领取任务回调，刷新View
     * @param idTask 任务的ID
     */
    void onTaskReceived(int idTask);
}
