package com.evdanix.ai_class.hepler;

import com.evdanix.ai_class.api.AiClassRepository;
import com.evdanix.frame.LoginFacade;
import com.evdanix.frame.SkuFacade;
import com.evdanix.mock.entity.AIMockStatisticRequestEntity;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.google.gson.Gson;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.module_frame.ai_class.CourseExtraInfoBean;
import com.evdanix.videotransfer.VideoTransferHelper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

    /** The course audio the audio page plays next (field name -> value), set before it opens. */
    private static Map<String, Object> classAudio;

    /** The course's audio from its extra info becomes the audio page's list. */
    public static void setClassAudioList(CourseExtraInfoBean extraInfo, int classId, long courseId) {
        Map<String, Object> audio = new HashMap<>();
        audio.put("classId", classId);
        audio.put("courseId", courseId);
        audio.put("lectureId", extraInfo.getCourseLectureId());
        audio.put("title", extraInfo.getScheduleLectureName());
        audio.put("chapterName", extraInfo.getScheduleChapterName());
        classAudio = audio;
    }

    /** A watch record's course audio becomes the audio page's list. */
    public static void setClassAudioList(CourseExtraInfoBean extraInfo, com.evdanix.ai_class.entity.VideoRecordingBean recordingBean) {
        setClassAudioList(extraInfo, recordingBean.getClassId(), recordingBean.getClassScheduleCourseId());
    }

    /** Plays a downloaded course audio on the audio page. */
    public static void playAudioCache(int classId, long courseId, String extraInfo, long skuId, String classTypeTitle, int chapterId,
                                      String chapterName, long lectureId, String title, long audioDuration) {
        Map<String, Object> audio = new HashMap<>();
        audio.put("classId", classId);
        audio.put("courseId", courseId);
        audio.put("skuId", skuId);
        audio.put("classTypeTitle", classTypeTitle);
        audio.put("chapterId", chapterId);
        audio.put("chapterName", chapterName);
        audio.put("lectureId", lectureId);
        audio.put("title", title);
        audio.put("audioDuration", audioDuration);
        audio.put("cached", true);
        classAudio = audio;
        AiClassFrameHelper.getInstance().jumpAudioPage(ApplicationsHelper.getContext());
    }

    /** Plays a downloaded video file in the landscape player (landvideo://<package>.duiavideo). */
    public static void playVideoOffline(Context context, String filePath, String fileName, String title, int classId, long courseId,
                                        boolean isRecord, String lectureName, String chapterName, long videoDuration) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("landvideo://" + context.getPackageName() + ".duiavideo"))
                .putExtra("filePath", filePath).putExtra("fileName", fileName).putExtra("title", title)
                .putExtra("classId", classId).putExtra("courseId", courseId).putExtra("isRecord", isRecord)
                .putExtra("lectureName", lectureName).putExtra("chapterName", chapterName).putExtra("videoDuration", videoDuration);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /** Opens the video player on the course's lecture. */
    public static void toCourseVideo(Context context, CourseExtraInfoBean extraInfo, int classId, long courseId) {
        toCourseVideo(classId, courseId, extraInfo.getCourseLectureId());
    }

    /** Opens the video player on a lecture (its id as text) of the class's course. */
    public static void toCourseVideo(int classId, long courseId, String lectureId) {
        ClassListBean bean = ClassListDataHelper.findDataById(classId);
        VideoTransferHelper.getInstance().gotoVideoPlay(true, true, classId, (int) courseId,
                lectureId == null || lectureId.isEmpty() ? 0 : Integer.parseInt(lectureId), bean == null ? 0 : (int) bean.getSkuId(), 0);
    }

    /** A course's replay video: status 0 means the course has no replay. */
    public static class VideoBean {
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
