/*
 * Lists the calls a presenter makes on the recent-courses screen: loading, empty and refresh-done
 * states, live and open-class lists, share progress, subscription changes and a dialog of titles.
 */
package com.evdanix.opencourse.recent.contract;

import com.evdanix.tool_core.entity.OpenClassesEntity;

import java.util.ArrayList;
import java.util.List;

public interface RecentView {

    void showLoading();

    void onSubscribeChanged(int reason);

    void showRecentLives(List<Object> lives);

    void showOpenClasses(List<OpenClassesEntity> openClasses);

    void hideShareLoading();

    void onRefreshComplete();

    void showEmpty();

    void showLivingRedDialog(ArrayList<String> titles);

    void showShareLoading();
}
