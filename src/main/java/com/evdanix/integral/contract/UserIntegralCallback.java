package com.evdanix.integral.contract;

import com.evdanix.integral.entity.UserIntegralInfoEntity;

import java.util.List;

/**
 * 用户积分
 */
public interface UserIntegralCallback {

    /**
     * 更新视图状态
     * @param state 状态
     */
    void setStateView(int state);

    /**
     * 显示积分列表视图
     * @param data 数据集
     */
    void showIntegralList(List<UserIntegralInfoEntity> data);
}
