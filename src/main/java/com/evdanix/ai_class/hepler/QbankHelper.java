package com.evdanix.ai_class.hepler;

import android.app.Activity;

import com.evdanix.qbank_transfer.QbankTransferHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the question bank's answer pages for the class's homework.
 */
public class QbankHelper {

    /**
     * Opens the answer list of a paper (or of the papers in params when exporting) with the
     * request code and state the question bank answers with.
     */
    public static void goListAnswer(Activity activity, int code, int state, String paperId, int type, Map<String, Object> params) {
        HashMap<String, Object> request = new HashMap<>();
        if (params != null) {
            request.putAll(params);
        }
        request.put("activity", activity);
        request.put("code", code);
        request.put("state", state);
        request.put("paperId", paperId);
        request.put("type", type);
        QbankTransferHelper.toAnswerPage(request);
    }
}
