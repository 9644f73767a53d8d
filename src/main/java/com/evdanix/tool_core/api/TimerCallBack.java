package com.evdanix.tool_core.api;

import com.evdanix.tool_core.entity.TimeMangerEntity;

/**
 * What TimerManager tells its host: a silent timer fired, or the reminder dialog was clicked.
 */
public interface TimerCallBack {
    void onCustomTimeTip(TimeMangerEntity entity);

    void onDialogClick(TimeMangerEntity entity);
}
