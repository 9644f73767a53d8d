/*
 * Contract a course screen implements so that loading code can read its filters (play type, SKU,
 * live flag, subscriptions) and push loaded courses back.
 */
package com.evdanix.opencourse;

import com.evdanix.tool_core.entity.OpenClassesEntity;

public interface OpenCourseView {
    String getTitle();

    void setCourse(OpenClassesEntity openClassesEntity);

    boolean isSubscribed(long courseId);

    int getPlayType();

    void setRecentCourse(OpenClassesEntity openClassesEntity);

    boolean isLive();

    int getSkuId();

    void refresh();
}
