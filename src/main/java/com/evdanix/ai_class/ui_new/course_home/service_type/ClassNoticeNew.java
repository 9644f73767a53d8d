/*
 * Class-notice service entry. Tapping it posts a MyServiceEvent with its fixed code on the default
 * EventBus.
 */
package com.evdanix.ai_class.ui_new.course_home.service_type;

import android.content.Context;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.event.MyServiceEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * @title: ClassNotice
 */
public class ClassNoticeNew extends AbsServiceNew {
    /**
     * The handling is left to EventBus subscribers; the context is not used here.
     */
    @Override
    public void execute(Context context) {
        EventBus.getDefault()
                .post(new MyServiceEvent(6684752));
    }

    @Override
    public int getDrawableRes() {
        return R.drawable.ai_v510_ic_course_service_bjgg;
    }

    @Override
    public String getAlias() {
        return "class_notice";
    }

    @Override
    public String getName() {
        return "班级公告";
    }
}
