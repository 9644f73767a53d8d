/*
 * Callbacks the presenter drives: the detail screen's loading, failure and content states, the
 * live date, subscription updates, and a share spinner that also covers other slow requests.
 */
package com.evdanix.opencourse.info.contract;

import com.evdanix.opencourse.info.model.OpenCourseInfoEntity;
import com.evdanix.tool_core.entity.OpenClassesEntity;

import java.util.ArrayList;

public interface OpenCourseView {
    void showLoading();
    void showLoadFailed();
    void showCourseInfo(OpenCourseInfoEntity entity);
    void showLivingDate(OpenClassesEntity entity);
    void updateSubscribeState(int subscribeNum, int updateRemindText, int state);

    void showShareLoading();
    void hideShareLoading();
    void showLivingRedDialog(ArrayList<String> copywriting);
}
