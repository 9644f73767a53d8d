package com.evdanix.qbank_transfer;

import com.evdanix.qbank_transfer.bean.AiInfoEntity;
import com.evdanix.qbank_transfer.bean.HomeSubjectEntity;
import com.evdanix.qbank_transfer.bean.HomeUserInfoTransferVo;
import com.evdanix.qbank_transfer.bean.QbankHomePageStateChangeEventVo;
import com.evdanix.qbank_transfer.bean.ReportPopEntity;

import java.util.ArrayList;

/**
 * 题库对外暴露的接口，由题库模块实现，通过 QbankTransferHelper.getInstance() 获取
 */
public interface QbankExportApi {

    void postHomePageStateChange(QbankHomePageStateChangeEventVo eventVo);

    void loadAiInfo(String ids, Callback2<ArrayList<AiInfoEntity>> callback);

    void loadSubjects(long skuId, Callback2<ArrayList<HomeSubjectEntity>> callback);

    void loadUserInfo(long skuId, long subjectId, Callback2<HomeUserInfoTransferVo> callback);

    void loadReportPop(String userPaperId, Callback2<ReportPopEntity> callback);

    void openHistory();
}
