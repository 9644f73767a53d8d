package com.evdanix.mock.view;

import com.evdanix.mock.entity.OpenMockExamListBean;

import java.util.List;

/**
 * A screen listing the ongoing open mock exams. Loading states: 0 loading, 1 content, 2 empty, 3 failed.
 */
public interface OpenMockView {
    void setLoadingLayoutState(int state);

    void showOpenMockExamList(List<OpenMockExamListBean> list);
}
