package com.evdanix.integral.contract;

import com.evdanix.integral.entity.ConversionEntity;
import com.evdanix.integral.entity.RedActivityEntity;
import com.evdanix.integral.entity.RobEntity;
import com.evdanix.integral.entity.RobRobRecordEntity;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

/**
 * Red envelope data source. Every method answers asynchronously through the given
 * MVPModelCallbacks. redPackageExecuteId identifies the envelope being opened, converted or
 * queried, and ticket is sent along with the requests that take it.
 */
public interface RedEnvelopModel {

    /**
     * 拆红包
     * @param ticket 票据
     * @param redPackageExecuteId 红包id
     * @param callback 异步结果
     */
    void robRedEnvelope(String ticket, int redPackageExecuteId, MVPModelCallbacks<RobEntity> callback);

    /**
     * 获取拆红包的记录
     * @param redPackageExecuteId 红包id
     * @param callback 异步的回调结果
     */
    void loadRobRecord(int redPackageExecuteId, MVPModelCallbacks<RobRobRecordEntity> callback);

    /**
     * 转化商品
     * @param ticket 票据
     * @param redPackageExecuteId 红包id
     * @param commodityId 商品的id
     */
    void convertReward(String ticket, int redPackageExecuteId, int commodityId, MVPModelCallbacks<ConversionEntity> callback);

    /**
     * 获取积分
     * @param callback 回调接口
     */
    void loadIntegral(MVPModelCallbacks<Integer> callback);

    /**
     * 获取红包列表
     * @param ticket 票据
     * @param callback 回调接口
     */
    void loadRedActivities(String ticket, MVPModelCallbacks<List<RedActivityEntity>> callback);
}
