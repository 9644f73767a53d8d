/*
 * Builds one progress record from the player's values and the course's extra info and wraps it in
 * a one-element JSON array with Gson. It uploads this with the logged-in user id through
 * AiClassApi.uploadClassRecord. Success is ignored, and errors get only BaseObserver's inherited
 * handling.
 */
package com.evdanix.ai_class.ui.aiclass.other;

import com.evdanix.ai_class.api.AiClassApi;
import com.evdanix.frame.LoginFacade;
import com.evdanix.module_frame.ai_class.CourseExtraInfoBean;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Reports a class video's watch progress, as the player's progress callback gives it, as a class record. */
public class VideoPollingPost {
    public void postProgress(int progress, int videoTime, int videoType, CourseExtraInfoBean extraInfo, long courseId, int classId, boolean isBack) {
        Map<String, Object> record = new HashMap<>();
        record.put("classId", classId);
        record.put("courseId", courseId);
        // extraInfo must be non-null, since its lecture id is read directly.
        record.put("lectureId", extraInfo.getCourseLectureId());
        record.put("videoType", videoType);
        record.put("progress", progress);
        record.put("videoLength", videoTime);
        // isBack is sent as 1 or 0, not as a JSON boolean.
        record.put("isBack", isBack ? 1 : 0);
        ServiceGenerator.getService(AiClassApi.class)
                .uploadClassRecord((int) LoginFacade.getUserId2(), new Gson().toJson(Collections.singletonList(record)))
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String s) {
                    }
                });
    }
}
