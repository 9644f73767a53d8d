package com.evdanix.integral.contract;

import com.evdanix.integral.entity.IntegralBuyExecuteEntity;
import com.evdanix.integral.entity.IntegralKnowledgeExecuteEntity;

import java.util.List;

/**
 * 限时抢购
 */
public interface KnowledgeBuyCallback {

    /**
     * 抢购列表
     * @param result 列表
     */
    void showLimitBuyList(List<IntegralBuyExecuteEntity> result);

    /**
     * 单个限时抢购
     * @param commodity 单个
     */
    void showKnowledge(IntegralKnowledgeExecuteEntity commodity);
}
