package com.evdanix.ai_class.hepler;

import com.evdanix.ai_class.api.AiClassRepository;
import com.evdanix.frame.LoginFacade;
import com.evdanix.frame.SkuFacade;
import com.evdanix.mock.entity.AIMockStatisticRequestEntity;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.google.gson.Gson;

/**
 * Shared actions of the AI-class screens.
 */
public class AiClassHelper {

    /**
     * Reports a click on a mock-exam talk (its id) from the given place: "3" live, "4" replay.
     */
    public static void MockExamTongJi(String activityUid, String buryPosition) {
        AIMockStatisticRequestEntity entity = new AIMockStatisticRequestEntity();
        entity.skuCode = (int) SkuFacade.getSkuId2(ApplicationsHelper.getContext());
        entity.activityUid = activityUid;
        entity.buryPosition = buryPosition;
        entity.userId = LoginFacade.getUserId2() + "";
        AiClassRepository.uploadMockStatistic(entity, null);
    }

    /**
     * The replay video described in a course's extra info (JSON), or null when there is none or it
     * cannot be read.
     */
    public static VideoBean getVideoBean(String extra) {
        if (extra == null || extra.isEmpty()) return null;
        try {
            return new Gson().fromJson(extra, VideoBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** A course's replay video: status 0 means the course has no replay. */
    public static class VideoBean {
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
