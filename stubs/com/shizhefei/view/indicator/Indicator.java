// Stand-in for the ViewPagerIndicator library by shizhefei (com.shizhefei:ViewPagerIndicator), which
// no registry here serves: the tab strip interfaces the app uses.
package com.shizhefei.view.indicator;

import android.view.View;

public interface Indicator {
    void setOnTransitionListener(OnTransitionListener listener);

    void setScrollBar(com.shizhefei.view.indicator.slidebar.ScrollBar scrollBar);

    /** Told how far each tab view is selected: 1 for the current tab, 0 for the others. */
    interface OnTransitionListener {
        void onTransition(View view, int position, float selectPercent);
    }
}
