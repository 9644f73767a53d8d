/*
 * Connects the task center's view to the integral model. getTaskList and receiveTaskIntegral each
 * start a request on the IntegralModelImpl made in the constructor, and the model callbacks report
 * back to the TaskCallback view. A failed list load, by error or by server exception, reaches the
 * view as showTaskList(null), so the view tells failure from a result by the null. A failed claim
 * is not reported to the view at all.
 */
package com.evdanix.integral.web;

import com.evdanix.integral.contract.IntegralModel;
import com.evdanix.integral.contract.TaskCallback;
import com.evdanix.integral.entity.UserTaskEntity;
import com.evdanix.integral.repository.IntegralModelImpl;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

/**
 * The task center's requests: the user's tasks, and claiming a finished task's points.
 */
public class TaskCenterPresenter {
    TaskCallback view;
    IntegralModel model;

    public TaskCenterPresenter(TaskCallback view) {
        this.view = view;
        model = new IntegralModelImpl();
    }

    /**
     * Success passes the result through as it is, so an empty or null list from the model also
     * reaches the view unchanged.
     */
    public void getTaskList() {
        model.loadUserTasks(new MVPModelCallbacks<List<UserTaskEntity>>() {
            @Override
            public void onSuccess(List<UserTaskEntity> result) {
                view.showTaskList(result);
            }

            @Override
            public void onError(Throwable e) {
                view.showTaskList(null);
            }

            @Override
            public void onException(BaseModel baseModel) {
                view.showTaskList(null);
            }
        });
    }

    /**
     * Claims the task's points; the list item at position then shows it claimed.
     */
    public void receiveTaskIntegral(final int position, UserTaskEntity entity) {
        // Only the entity's id goes to the server; position is carried in the closure so the view
        // can update that row once the claim succeeds.
        model.receiveTask(entity.getId(), new MVPModelCallbacks() {
            @Override
            public void onSuccess(Object o) {
                view.onTaskReceived(position);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onException(BaseModel baseModel) {
            }
        });
    }
}
