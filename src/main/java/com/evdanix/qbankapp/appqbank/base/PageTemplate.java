package com.evdanix.qbankapp.appqbank.base;

import android.os.Bundle;
import android.view.View;

/**
 * Hooks the base activity and fragment call once the content view exists, in this order:
 * createViewModel, handleArguments, initView, initListener, initData.
 */
public interface PageTemplate {

  /**
   * 指定contentView的布局Id
   */
  int getLayoutId3();

  /**
   * 初始化可从Bundle获取到的参数
   *
   * @param bundle onCreate或onViewCreated收到的Bundle
   */
  void handleArguments(Bundle bundle);

  /**
   * 初始化布局中的控件
   *
   * @param contentView 内容布局，可获取其中的view
   */
  void initView(View contentView);

  /**
   * 配置监听器
   */
  void initListener();

  /**
   * 加载数据
   */
  void initData();

  /**
   * 创建viewModel
   */
  LoadStateViewModel createViewModel();
}
