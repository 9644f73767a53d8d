/*
 * Wraps the shared frame module's ClassListBean list; the getter returns the field itself, which
 * is null when it was never set.
 */
package com.evdanix.ai_class.entity;

import com.evdanix.module_frame.ai_class.ClassListBean;

import java.util.List;

/**
 * The class-list answer: the student's classes.
 */
public class ClassListTmpBean {
    private List<ClassListBean> classList;

    public List<ClassListBean> getClassList() {
        return classList;
    }
}
