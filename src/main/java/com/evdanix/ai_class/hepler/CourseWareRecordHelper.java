package com.evdanix.ai_class.hepler;

import com.evdanix.ai_class.entity.CoursewareRecordBean;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.helper.DownDatabase;

import java.io.File;
import java.util.List;

/**
 * The offline courseware a student has cached: its file and its row in the download table.
 */
public class CourseWareRecordHelper {
    private static final CourseWareRecordHelper INSTANCE = new CourseWareRecordHelper();

    public static CourseWareRecordHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The reading record of a course's courseware in a sku, kept on its download row; null when the
     * student has none.
     */
    public static CoursewareRecordBean getRecordById(int skuId, int courseId, int studentId) {
        TextDownBeanDao dao = DownDatabase.getInstance().getDaoSession().getTextDownBeanDao();
        List<TextDownBean> beans = dao.queryBuilder()
                .where(TextDownBeanDao.Properties.SkuId.eq(skuId), TextDownBeanDao.Properties.CourseId.eq(courseId))
                .list();
        for (TextDownBean bean : beans) {
            if (bean.getTotalLength() > 0) {
                return new CoursewareRecordBean(bean.getRecordProgress(), bean.getTotalLength());
            }
        }
        return null;
    }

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
