/*
 * Device-check service entry. Tapping it posts a MyServiceEvent with its fixed code on the default
 * EventBus.
 */
package com.evdanix.ai_class.ui_new.course_home.service_type;

import android.content.Context;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.event.MyServiceEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * @title: Check
 */
public class CheckNew extends AbsServiceNew  {

    /**
     * Ignores isPast and the given context, and always posts the same event.
     */
    @Override
    public void execute(Context context) {
        EventBus.getDefault()
                .post(new MyServiceEvent(6684816));
    }

    @Override
    public int getDrawableRes() {
        return R.drawable.ai_v510_ic_course_service_sbjc;
    }

    @Override
    public String getAlias() {
        return "check";
    }

    @Override
    public String getName() {
        return "设备检测";
    }
}
