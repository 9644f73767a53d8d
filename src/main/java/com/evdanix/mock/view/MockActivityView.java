package com.evdanix.mock.view;

import com.evdanix.mock.entity.OpenMockExamBean;
import com.evdanix.textdown.TextDownBean;

import java.util.ArrayList;
import java.util.Map;

/**
 * The screen of one open mock exam activity: the exam, the sign-up, and closing when it has ended.
 */
public interface MockActivityView {
    void setLoadingLayoutState(int state);

    void showOpenMockExam(OpenMockExamBean exam, Map<Long, TextDownBean> downloadedMap);

    void showMockExamCount(Integer count);

    void onMockSubmitted();

    void finishActivity();

    void showShareLoading();

    void hideShareLoading();

    void showLivingRedDialog(ArrayList<String> copywritings);
}
