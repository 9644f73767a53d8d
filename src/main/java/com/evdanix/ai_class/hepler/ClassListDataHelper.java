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
}
