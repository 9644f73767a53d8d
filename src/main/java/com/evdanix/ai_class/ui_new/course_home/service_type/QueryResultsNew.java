/*
 * Results-query service entry. Tapping it posts a MyServiceEvent with its fixed code on the
 * default EventBus.
 */
package com.evdanix.ai_class.ui_new.course_home.service_type;

import android.content.Context;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.event.MyServiceEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * @title: QueryResults
 */
public class QueryResultsNew extends AbsHasStatusServiceNew {

    /**
     * Unlike the other stateful entries, this one does not check isPast, isOpen or status before
     * posting.
     */
    @Override
    public void execute(Context context) {
        EventBus.getDefault()
                .post(new MyServiceEvent(6684928));
    }

    @Override
    public int getDrawableRes() {
        return R.drawable.ai_v510_ic_course_service_cjcx;
    }

    @Override
    public String getAlias() {
        return "queryResult";
    }

    @Override
    public String getName() {
        return "成绩查询";
    }
}
