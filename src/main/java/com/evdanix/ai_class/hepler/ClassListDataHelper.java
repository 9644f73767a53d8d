package com.evdanix.ai_class.hepler;

import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.module_frame.ai_class.ClassListBean;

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
}
