package com.evdanix.ai_class.hepler;

import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.module_frame.ai_class.CourseExtraInfoBean;

import java.util.HashMap;

import java.util.List;

/**
 * Looks things up in the student's class list as last fetched.
 */
public class ClassListDataHelper {

    public static List<ClassListBean> getClassList() {
        return AiClassFrameHelper.getInstance().getClassLists();
    }

    /** The class with the given id, or null when the list holds none. */
    public static ClassListBean findDataById(int classId) {
        List<ClassListBean> classList = getClassList();
        if (classList == null) return null;
        for (ClassListBean bean : classList) {
            if (bean.getClassId() == classId) {
                return bean;
            }
        }
        return null;
    }

    /**
     * What the question bank needs to open a course's homework: the class, the student, the
     * course and its extra info.
     */
    public static HashMap<String, Object> getQBankParamsMap(CourseExtraInfoBean extraInfo, LearnParamBean learnParam, int courseId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("classId", learnParam.getClassId());
        params.put("classStudentId", learnParam.getClassStudentId());
        params.put("classTypeId", learnParam.getClassTypeId());
        params.put("courseId", courseId);
        params.put("courseExtraInfo", extraInfo);
        return params;
    }

    /** The class's course type (the answer page's work class), -1 when the class is not in the list. */
    public static int findCourseType(int classId) {
        ClassListBean bean = findDataById(classId);
        return bean == null ? -1 : bean.getCourseType();
    }

    /** The same as the above for a class of the list, the course id as text. */
    public static HashMap<String, Object> getQBankParamsMap(CourseExtraInfoBean extraInfo, ClassListBean classBean, String courseId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("classId", classBean.getClassId());
        params.put("classStudentId", classBean.getClassStudentId());
        params.put("classTypeId", classBean.getClassTypeId());
        params.put("courseId", courseId);
        params.put("courseExtraInfo", extraInfo);
        return params;
    }

    /** The exam point ids joined by commas, "" when there are none. */
    public static String getExamPointIds(List<Long> examPoints) {
        StringBuilder ids = new StringBuilder();
        if (examPoints != null) {
            for (Long id : examPoints) {
                if (ids.length() > 0) ids.append(",");
                ids.append(id);
            }
        }
        return ids.toString();
    }
}
