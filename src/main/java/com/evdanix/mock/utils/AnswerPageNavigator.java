/*
 * Opens the question-answering page for mock exams. Both open methods turn the semock flag into a
 * mock type and read the current SKU from SkuFacade, then hand off to startAnswerPage.
 * startAnswerPage packs each argument into a map under its own name and passes the map to
 * QbankTransferHelper.toAnswerPage.
 */
package com.evdanix.mock.utils;

import com.evdanix.frame.SkuFacade;
import com.evdanix.qbank_transfer.CodeConfig;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.tool_core.helper.ApplicationsHelper;

import java.util.HashMap;

public class AnswerPageNavigator {
    public static void openMockExam(String uniqueKey, long skuId, int workclass, String identifi,
                                    long examEndTime, int semock) {
        // semock -1 maps to 1, and other values shift up by one. So -1 and 0 both give 1, and 1
        // gives 2.
        int type = semock == -1 ? 1 : semock + 1;
        // The SKU id is cut to int before being widened back to long. A zero SKU is sent as
        // classifyId "1".
        long sku = (int) SkuFacade.getSkuId2(ApplicationsHelper.getContext());
        // The workclass argument fills the state slot. classId is fixed at -1, classInfo at null,
        // paperName at "" and workClass at -1.
        startAnswerPage(CodeConfig.CodeValues.getValueNine(), workclass, uniqueKey, identifi, skuId, type, -1, null, sku == 0 ? "1" : sku + "", examEndTime, "", -1);
    }

    public static void openMockPaper(String uniqueKey, int type, String identifier, long skuid, long examEndtime, int semock) {
        int mockType = (semock == -1 ? 1 : semock + 1);
        long sku = (int) SkuFacade.getSkuId2(ApplicationsHelper.getContext());
        // Here the type argument fills the state slot; the other fixed values match openMockExam.
        startAnswerPage(CodeConfig.CodeValues.getValueNine(), type, uniqueKey, identifier, skuid, mockType, -1, null, sku == 0 ? "1" : sku + "", examEndtime, "", -1);
    }

    public static void startAnswerPage(int source, int state, String id, String userPaperId, long examId, int mockType, int classId,
                                        HashMap<String, Object> classInfo, String classifyId, long examGameEndTime, String paperName, int workClass) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("source", source);
        params.put("state", state);
        params.put("id", id);
        params.put("userPaperId", userPaperId);
        params.put("examId", examId);
        params.put("mockType", mockType);
        params.put("classId", classId);
        params.put("classInfo", classInfo);
        params.put("classifyId", classifyId);
        params.put("examGameEndTime", examGameEndTime);
        params.put("paperName", paperName);
        params.put("workClass", workClass);
        // A null classInfo is stored in the map as is, since HashMap accepts null values.
        QbankTransferHelper.toAnswerPage(params);
    }
}
