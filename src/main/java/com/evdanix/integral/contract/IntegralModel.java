package com.evdanix.integral.contract;

import com.evdanix.integral.entity.CommodityInfoEntity;
import com.evdanix.integral.entity.IntegralBuyExecuteEntity;
import com.evdanix.integral.entity.IntegralKnowledgeExecuteEntity;
import com.evdanix.integral.entity.SkuGroupEntity;
import com.evdanix.integral.entity.UserIntegralInfoEntity;
import com.evdanix.integral.entity.UserTaskEntity;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

/**
 * 积分模块的数据类
 */
public interface IntegralModel {

    /**
     * 获取用户任务列表
     */
    void loadUserTasks(MVPModelCallbacks<List<UserTaskEntity>> callback);

    /**
     * 获取限时抢购的内容
     * @param callback 异步回调
     */
    void loadLimitBuyList(MVPModelCallbacks<List<IntegralBuyExecuteEntity>> callback);
    /**
     * 获取知识点对象
     * @param callback 异步回调
     */
    void loadKnowledge(MVPModelCallbacks<IntegralKnowledgeExecuteEntity> callback, int id);

    /**
     * 根据ID
     * @param id 商品ID
     * @param callback 异步回调
     */
    void loadCommodity(int id, MVPModelCallbacks<CommodityInfoEntity> callback);

    /**
     * 加载用户积分列表
     * @param callback  异步回调
     */
    void loadUserIntegralList(long lastTime,int uid, MVPModelCallbacks<List<UserIntegralInfoEntity>> callback);

    /**
     * 领取任务
     * @param idTask 任务的Id
     * @param callback 异步回调
     */
    void receiveTask(int idTask, MVPModelCallbacks callback);

    /**
     * 加载SKU分组列表
     * @param callback 异步回调
     */
    void loadSkuGroups(int attribute, int secondType, MVPModelCallbacks<List<SkuGroupEntity>> callback);
}
