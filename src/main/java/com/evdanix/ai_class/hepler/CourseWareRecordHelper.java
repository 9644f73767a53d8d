package com.evdanix.ai_class.hepler;

import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.helper.DownDatabase;

import java.io.File;
import java.util.List;

/**
 * The offline courseware a student has cached: its file and its row in the download table.
 */
public class CourseWareRecordHelper {

    /**
     * Drops a cached courseware: deletes its file and the download rows of that class and course.
     */
    public static void delRecord(String filePath, int classId, int courseId, String courseName, String chapterName) {
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
        TextDownBeanDao dao = DownDatabase.getInstance().getDaoSession().getTextDownBeanDao();
        List<TextDownBean> beans = dao.queryBuilder()
                .where(TextDownBeanDao.Properties.ClassId.eq(classId), TextDownBeanDao.Properties.CourseId.eq(courseId))
                .list();
        dao.deleteInTx(beans);
    }
}
