package com.evdanix.ai_class.ui_new.report.view;

import java.util.List;
import java.util.Map;

/** A learning-report tab as ReportPresenter fills it. */
public interface ReportView {
    /** Shows a list of the tab's type (0..3); noMore: no further page; loadMore: rows to add. */
    void upView(List<?> list, int type, boolean noMore, boolean loadMore);

    /** The list's section headers (position -> title). */
    void loadedTop(Map<Integer, String> indexes);

    void emptyView();

    void noNetView();
}
