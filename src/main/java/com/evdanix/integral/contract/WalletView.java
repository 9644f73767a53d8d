package com.evdanix.integral.contract;

import com.evdanix.integral.entity.WalletChangeRecordVo;

import java.util.List;

/**
 * 钱包回调的接口
 */
public interface WalletView {

    /**
     * 加载的数据
     */
    void onLoadStart();

    /**
     * 显示钱包数据
     * @param result 结果集
     * @param id id
     */
    void showWalletRecords(List<WalletChangeRecordVo> result, long id);


    /**
     * 空的数据，如果没有任何数据显示此布局
     */
    void onLoadEmpty();

    /**
     * 再次加载结束
     */
    void onLoadMoreEnd();

    /**
     * Tab的回调
     * @param curIndex 当前位置
     */
    void onTabChanged(int curIndex);

    /**
     * 状态更改
     * @param curIndex 当前位置
     */
    void onPageChanged(int curIndex);

    /**
     * 显示空的数据
     */
    void showEmptyState();

    /**
     * 显示用户钱包检查
     * @param bizDesc 结果
     */
    void showDrawMoneyCheck(String bizDesc);

    /**
     * 关闭刷新视图
     */
    void hideRefresh();

    /**
     * 显示本地的加载框
     */
    void showLoading();

    /**
     * 关闭本地的加载框
     */
    void dismissLoading();
}
