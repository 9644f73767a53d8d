/*
 * View side for pinned class ids, with a loading indicator to show and hide.
 */
package com.evdanix.ai_class.ui.home.contract;

import java.util.List;

public interface ClassTopView {
    void showClassTopIds(List<Integer> classTopIds);
    void showLoading();
    void hideLoading();
}
