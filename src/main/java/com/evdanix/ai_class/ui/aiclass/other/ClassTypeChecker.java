package com.evdanix.ai_class.ui.aiclass.other;

import com.evdanix.module_frame.ai_class.ClassListBean;

/**
 * Tells which live platform a class is taught on: 0 for none set, otherwise the server's class
 * type (2 is the type whose students check their device before class).
 */
public class ClassTypeChecker {

    public static int getClassType(ClassListBean bean) {
        return bean == null ? 0 : bean.getClassType();
    }
}
