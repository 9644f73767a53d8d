package com.evdanix.ai_class.ui_new.course.view.base;

import com.evdanix.ai_class.entity.ChapterBean;

import java.util.List;

/**
 * The class timetable as ClassChapterPresenter drives it: its chapters with a state (1 shown,
 * 0 nothing cached yet, 2 empty or failed from the network, 3 nothing cached and no network),
 * loading, error states and the live red-packet dialog.
 */
public interface ClassCourseView {
    void showChapters(List<ChapterBean> chapters, int state);

    void showLoading();

    void hideLoading();

    void showNoNetwork();

    void showLoadError();

    void showLivingRedDialog(List<String> copywritings);
}
