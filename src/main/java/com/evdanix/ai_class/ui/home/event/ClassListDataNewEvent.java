/*
 * Holds the list of class entries that the class screen should show. The constructor and setter
 * keep the given list reference as is, without copying it or checking for null.
 */
package com.evdanix.ai_class.ui.home.event;

import com.evdanix.module_frame.ai_class.ClassListBean;

import java.util.List;

/**
 * 更新班级界面的数据
 */
public class ClassListDataNewEvent {
    private List<ClassListBean> datas;

    public ClassListDataNewEvent(List<ClassListBean> datas) {
        this.datas = datas;
    }

    public List<ClassListBean> getDatas() {
        return datas;
    }

    public void setDatas(List<ClassListBean> datas) {
        this.datas = datas;
    }
}
