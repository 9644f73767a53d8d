package com.evdanix.qbank.base;

import android.os.Bundle;
import android.view.View;

/**
 * 页面基类接口
 */

public interface QbankBasePage {


    /**
     * 获取布局ID
     */
    int getLayoutId2();

    /**
     * 创建viewModel
     */
    QbankBaseViewModel createViewModel();

    /**
     * 初始化视图view
     */
    void initView(View view);

    /**
     * 初始化监听*
     */
    void initListener();

    /**
     * 加载数据*
     */
    void loadData();

    /**
     * 恢复临时存数据*
     */
    void restoreState(Bundle savedInstanceState);

}
