/*
 * Points-center service entry. Tapping it posts a MyServiceEvent with its fixed code on the
 * default EventBus.
 */
package com.evdanix.ai_class.ui_new.course_home.service_type;

import android.content.Context;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.event.MyServiceEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * @title: IntegralCenter
 */
public class IntegralCenterNew extends AbsServiceNew {

    /**
     * Always posts the same event. Whether this entry is shown is decided in MyServiceUtilsNew by
     * the SKU check.
     */
    @Override
    public void execute(Context context) {
        EventBus.getDefault().post(new MyServiceEvent(6684944));
    }

    @Override
    public int getDrawableRes() {
        return R.drawable.ai_v512_ic_course_service_jfzx;
    }

    @Override
    public String getAlias() {
        return "integral_center";
    }

    @Override
    public String getName() {
        return "积分中心";
    }
}
