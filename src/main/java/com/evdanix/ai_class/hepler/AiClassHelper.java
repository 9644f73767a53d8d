package com.evdanix.ai_class.hepler;

import com.evdanix.ai_class.api.AiClassRepository;
import com.evdanix.frame.LoginFacade;
import com.evdanix.frame.SkuFacade;
import com.evdanix.mock.entity.AIMockStatisticRequestEntity;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.google.gson.Gson;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.WorkAndProgressEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

    /**
     * Carries the homework status and progress of the chapters shown before over to the same
     * courses in freshly loaded chapters.
     */
    public static void handleChapterData(List<ChapterBean> chapters, List<ChapterBean> previous) {
        if (chapters == null || previous == null) return;
        Map<Integer, CourseBean> old = new HashMap<>();
        for (ChapterBean chapter : previous) {
            if (chapter.getCourseList() == null) continue;
            for (CourseBean course : chapter.getCourseList()) old.put(course.getCourseId(), course);
        }
        for (ChapterBean chapter : chapters) {
            if (chapter.getCourseList() == null) continue;
            for (CourseBean course : chapter.getCourseList()) {
                CourseBean before = old.get(course.getCourseId());
                if (before != null) {
                    course.setHomeworkStatus(before.getHomeworkStatus());
                    course.setProgress(before.getProgress());
                }
            }
        }
    }

    /** Sets the server's homework status and study progress on the chapters' courses; returns the chapters. */
    public static List<ChapterBean> handleChapterData(List<ChapterBean> chapters, WorkAndProgressEntity progressEntity) {
        Map<Integer, WorkAndProgressEntity.CourseState> works = new HashMap<>();
        Map<Integer, WorkAndProgressEntity.CourseState> progresses = new HashMap<>();
        if (progressEntity.getClassHomeWorkList() != null) {
            for (WorkAndProgressEntity.CourseState state : progressEntity.getClassHomeWorkList()) works.put(state.getCourseId(), state);
        }
        if (progressEntity.getStudyProgressList() != null) {
            for (WorkAndProgressEntity.CourseState state : progressEntity.getStudyProgressList()) progresses.put(state.getCourseId(), state);
        }
        for (ChapterBean chapter : chapters) {
            if (chapter.getCourseList() == null) continue;
            for (CourseBean course : chapter.getCourseList()) {
                if (works.containsKey(course.getCourseId())) course.setHomeworkStatus(works.get(course.getCourseId()).getHomeworkStatus());
                if (progresses.containsKey(course.getCourseId())) course.setProgress(progresses.get(course.getCourseId()).getProgress());
            }
        }
        return chapters;
    }

    /** A course's replay video: status 0 means the course has no replay. */
    public static class VideoBean {
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
