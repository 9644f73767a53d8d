package com.android.duia.courses.widget.tab;

/**
 * Callback for tab scroll progress during paging.
 */
public interface TabScrollListener {

    /**
     * 监听TabLayout在滑动的状态
     * @param position 当前tab位置
     * @param positionOffset 滑动的百分比
     * @param positionOffsetPixels 滑动的实际像素
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

}
