package com.evdanix.opencourse.info.contract;

import com.evdanix.tool_core.callback.NetCallback;

public interface OpenCourseModel {
    /**
     * The shown implementation reports every failure through noNetCallBack, never noDataCallBack.
     */
    void getOpenCourseInfoByNet(long liveId, long userId, NetCallback listener);

    /**
     *
     * @param liveCourseId LiveCourseId
     * @param type 0预约 其他取消预约
     * @param callBack 成功时回调服务器返回的预约人数文本，请求出错时回调 noNetCallBack
     */
    void changeOpenClassNum(long liveCourseId,int type,NetCallback callBack);
}
