/*
 * Keeps downloaded lecture notes as one JSON array in SpUtils under a fixed key. Every call reads
 * and parses the whole array. A lookup filters it by course, and a delete filters it by id and
 * writes the whole remaining array back, so later reads see the last write.
 */
package com.evdanix.video.db;

import android.content.Context;

import com.evdanix.video.bean.LectureNotes;
import com.evdanix.video.utils.SpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 已下载的讲义记录(按课程)
 */
public class ChapterLectureDao {
    private static final String KEY = "lecture_notes";
    private static ChapterLectureDao instence;

    public static ChapterLectureDao getInstence() {
        if (instence == null) {
            instence = new ChapterLectureDao();
        }
        return instence;
    }

    /**
     * Parses the stored array, using "[]" when the key is missing, and replaces a null parse
     * result with an empty list so callers can iterate without checks.
     */
    private List<LectureNotes> all(Context context) {
        List<LectureNotes> list = new Gson().fromJson(SpUtils.getString(context, KEY, "[]"), new TypeToken<List<LectureNotes>>() {
        }.getType());
        return list == null ? new ArrayList<LectureNotes>() : list;
    }

    public List<LectureNotes> getLectureNotesByCourseId(Context context, int courseId) {
        List<LectureNotes> result = new ArrayList<>();
        for (LectureNotes notes : all(context)) {
            if (notes.getCourseId() == courseId) {
                result.add(notes);
            }
        }
        return result;
    }

    /**
     * Removes every entry whose id matches, so duplicates go too, then saves the rest; an id with
     * no match just rewrites the unchanged list.
     */
    public void delSaveLectureNotes(Context context, LectureNotes item) {
        List<LectureNotes> list = all(context);
        for (Iterator<LectureNotes> it = list.iterator(); it.hasNext(); ) {
            if (it.next().getId() == item.getId()) {
                it.remove();
            }
        }
        SpUtils.putString(context, KEY, new Gson().toJson(list));
    }
}
