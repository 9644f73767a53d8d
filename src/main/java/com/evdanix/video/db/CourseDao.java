/*
 * Reads courses from the shared greenDAO session, either by primary key, where the int course id
 * is widened to the long key, or by dictionary code.
 */
package com.evdanix.video.db;

import android.content.Context;

import com.evdanix.video.bean.Course;

import java.util.List;

/**
 * 本地存的课程
 */
public class CourseDao {
    private static CourseDao instance;

    public static CourseDao getInstance() {
        if (instance == null) {
            instance = new CourseDao();
        }
        return instance;
    }

    public Course getCourseByCourseId(Context context, int courseId) {
        return SQLiteHelper.getHelper(context).getDaoSession().getCourseDao().load((long) courseId);
    }

    public Course getCourseByDicCodeId(Context context, int dicCodeId) {
        // Several courses can share a code; the first in query order is returned, or null when
        // none match.
        List<Course> list = SQLiteHelper.getHelper(context).getDaoSession().getCourseDao().queryBuilder()
                .where(com.evdanix.video.bean.CourseDao.Properties.DicCode.eq(dicCodeId)).list();
        return list.isEmpty() ? null : list.get(0);
    }
}
