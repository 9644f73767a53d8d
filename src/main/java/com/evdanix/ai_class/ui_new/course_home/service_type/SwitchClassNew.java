/*
 * Turns a tap on the class-switch service entry into a toast or an EventBus post, chosen from the
 * past flag, the open flag and the request status. It also names the entry's icon, alias and
 * label.
 */
package com.evdanix.ai_class.ui_new.course_home.service_type;

import android.content.Context;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.event.MyServiceEvent;
import com.evdanix.ai_class.event.ServicePastEvent;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.utils.CommonUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * @title: SwitchClass
 */
public class SwitchClassNew extends AbsHasStatusServiceNew {
    @Override
    public void execute(Context context) {
        // Past entries only post ServicePastEvent.
        if (isPast()) {
            EventBus.getDefault()
                    .post(new ServicePastEvent());
        } else if (getIsOpen() == 0 || getStatus() == 0 || getStatus() == 3) {
            // A closed entry shows its reason, or the not-open string when the reason is not a
            // valid string.
            if (getIsOpen() == 0) {
                if (CommonUtils.isValidString(getReason())) {
                    ToastUtils.showCenterToast(getReason());
                } else {
                    ToastUtils.showCenterToast(getString(R.string.ai_class_not_open));
                }
            } else {
                // Reached only when the entry is open with status 0 or 3, for example isOpen 1
                // with status 3.
                EventBus.getDefault()
                        .post(new MyServiceEvent(6684704));
            }
        } else if (getStatus() == 1) {
            // Status 1 shows the reason as a toast, and any status outside 0, 1 and 3 is ignored.
            ToastUtils.showCenterToast(getReason());
        }
    }

    @Override
    public int getDrawableRes() {
        return R.drawable.ai_v510_ic_course_service_zbsq;
    }

    @Override
    public String getAlias() {
        return "change";
    }

    @Override
    public String getName() {
        return "转班申请";
    }
}
