/*
 * Builds the Intent that opens a play page and starts it.
 */
package com.evdanix.video.utils;

import android.content.Context;
import android.content.Intent;

import com.evdanix.video.bean.Lecture;

/**
 * 打开播放页：fromapp 为 true，带上讲的 id、名称、章、进度与本地缓存路径
 */
public class PlayActivityStarter {

    public static void startByLectureId(Context context, Class<?> cls, long lectureId, String cachePath, long progress) {
        // No lecture name and no chapter: name null, chapterId 0, chapterRank null.
        context.startActivity(intent(context, cls, null, lectureId, 0, null, cachePath, progress));
    }

    public static void startWithLecture(Context context, Class<?> cls, String chapterRank, long chapterId, Lecture lecture, String cachePath, long progress) {
        // A null lecture sends name null and id 0.
        context.startActivity(intent(context, cls, lecture == null ? null : lecture.getLectureName(), lecture == null ? 0 : lecture.getId(), chapterId, chapterRank, cachePath, progress));
    }

    public static void startWithLectureAndType(Context context, Class<?> cls, long chapterId, Lecture lecture, String cachePath, long progress, String videoType) {
        // Sends no chapterRank, but adds videoType.
        Intent intent = intent(context, cls, lecture == null ? null : lecture.getLectureName(), lecture == null ? 0 : lecture.getId(), chapterId, null, cachePath, progress);
        intent.putExtra("videoType", videoType);
        context.startActivity(intent);
    }

    private static Intent intent(Context context, Class<?> cls, String videoName, long lectureId, long chapterId, String chapterRank, String cachePath, long progress) {
        Intent intent = new Intent(context, cls);
        // NEW_TASK lets this start from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fromapp", true);
        intent.putExtra("videoName", videoName);
        intent.putExtra("id", lectureId);
        intent.putExtra("chapterId", chapterId);
        intent.putExtra("chapterRank", chapterRank);
        intent.putExtra("play_progress", progress);
        intent.putExtra("cacheVideoPlayPath", cachePath);
        return intent;
    }
}
