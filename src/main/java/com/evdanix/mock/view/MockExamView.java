package com.evdanix.mock.view;

import com.evdanix.mock.entity.ClassMockExamsBean;
import com.evdanix.textdown.TextDownBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A screen listing a class's mock exams. Loading states: 0 loading, 1 content, 2 empty, 3 failed.
 */
public interface MockExamView {
    void setLoadingLayoutState(int state);

    void showMockExams(List<ClassMockExamsBean> exams, Map<Long, TextDownBean> downloadedMap);

    void showShareLoading();

    void hideShareLoading();

    void showLivingRedDialog(ArrayList<String> copywritings);
}
