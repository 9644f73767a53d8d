package com.evdanix.integral.contract;

import com.evdanix.integral.entity.ConversionEntity;
import com.evdanix.integral.entity.RedActivityEntity;
import com.evdanix.integral.entity.RobEntity;
import com.evdanix.integral.entity.RobRobRecordEntity;

/**
 * 获取到红包列表的的回调接口
 */
public interface RedEnvelopView {

    /**
     * 显示红包的信息
      * @param data 红包的信息
     */
    void showRedActivity(RedActivityEntity data);

    /**
     * 显示拆红包的信息
     * @param data 拆红包的数据
     */
    void showRob(RobEntity data);

    /**
     * 拆红包的记录
     * @param data 红包列表记录
     */
    void showRobRecord(RobRobRecordEntity data);

    /**
     * 转化的结果
     * @param data 结果值
     */
    void showConversion(ConversionEntity data);

    /**
     * 加载积分
     * @param data 积分
     */
    void showIntegral(Integer data);

    /**
     * 显示错误的信息
     * @param msg 信息体
     */
    void showMessage(String msg);



    /**
     * 空内容的显示之
     */
    void showEmpty();

    /**
     * 请求完成
     */
    void onRequestComplete();

    /**
     * 加载内容
     */
    void showLoading();

    /**
     * 隐藏掉加载的对话框
     */
    void dismissDialog();
}
