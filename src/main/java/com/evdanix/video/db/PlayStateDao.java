/*
 * Tracks, per user, whether a chapter is fully watched, stored as a boolean in SpUtils. saveData
 * recomputes the flag from the chapter's lectures and their watch records in UploadBeanDao, and
 * getChapterState reads it back for the stored user.
 */
package com.evdanix.video.db;

import android.content.Context;

import com.evdanix.video.bean.Lecture;
import com.evdanix.video.bean.PlayStateChapterByUser;
import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.utils.SpUtils;

import java.util.List;

/**
 * 用户在各章的观看状态：一章的讲都看完了该章即为看完
 */
public class PlayStateDao {
    private static PlayStateDao instence;

    public static PlayStateDao getInstence() {
        if (instence == null) {
            instence = new PlayStateDao();
        }
        return instence;
    }

    /**
     * For user 5 and chapter 12 this yields "chapter_finish_5_12".
     */
    private static String key(int userId, long chapterId) {
        return "chapter_finish_" + userId + "_" + chapterId;
    }

    /** 保存一讲的进度后，重新判断它所在章是否看完 */
    public void saveData(Context context, Lecture lecture, int userId) {
        // The chapter counts as finished only when it has at least one lecture and each lecture's
        // latest record for this user has isFinish 1; a null or empty list stores false.
        List<Lecture> lectures = VideoListDao.getInstence(context).getLectureByChapterId(context, (int) lecture.getChapterId());
        boolean finished = lectures != null && !lectures.isEmpty();
        if (lectures != null) {
            for (Lecture l : lectures) {
                UploadBean bean = UploadBeanDao.getInstance().findUploadBeanByLectureId(l.getId(), userId, context);
                if (bean == null || bean.getIsFinish() != 1) {
                    finished = false;
                }
            }
        }
        SpUtils.putBoolean(context, key(userId, lecture.getChapterId()), finished);
    }

    public PlayStateChapterByUser getChapterState(Context context, long chapterId) {
        UserVideoInfo user = UserVideoInfoDao.getInstence().getUser(context);
        // With no stored user the flag is read for user 0, and a missing key reads as not
        // finished.
        int userId = user == null ? 0 : user.getUserId();
        PlayStateChapterByUser state = new PlayStateChapterByUser();
        state.setChapterId((int) chapterId);
        state.setUserId(userId);
        state.setIsSeeFinish(SpUtils.getBoolean(context, key(userId, chapterId), false) ? 1 : 0);
        return state;
    }
}
