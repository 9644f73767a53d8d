/*
 * Close-class service entry with status. A tap is routed by state: past classes get a
 * ServicePastEvent, a closed option shows its reason, and otherwise a MyServiceEvent is posted.
 */
package com.evdanix.ai_class.ui_new.course_home.service_type;

import android.content.Context;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.event.MyServiceEvent;
import com.evdanix.ai_class.event.ServicePastEvent;
import com.evdanix.tool_core.helper.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * @title: CloseClass
 */
public class CloseClassNew extends AbsHasStatusServiceNew {

    /**
     * isPast is checked first, so a past class never reaches the open check. Only isOpen and
     * reason are consulted; the status field is ignored.
     */
    @Override
    public void execute(Context context) {
        if (isPast()) {
            EventBus.getDefault()
                    .post(new ServicePastEvent());
        } else if (getIsOpen() == 0) {
            // The reason is shown as given, with no fallback text when it is empty.
            ToastUtils.showCenterToast(getReason());
        } else {
            EventBus.getDefault()
                    .post(new MyServiceEvent(6684736));
        }

    }

    @Override
    public int getDrawableRes() {
        return R.drawable.ai_v510_ic_course_service_gbbj;
    }

    @Override
    public String getAlias() {
        return "close_class";
    }

    @Override
    public String getName() {
        return "关闭班级";
    }
}
