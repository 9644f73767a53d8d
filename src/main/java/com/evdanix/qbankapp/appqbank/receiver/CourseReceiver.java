package com.evdanix.qbankapp.appqbank.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import pay.freelogin.WapJumpUtils;

/**
 * 功能说明:课程中心传递的操作 (COURSE_ACTION)
 */
public class CourseReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The course's action and id come in this one bundle; without it nothing opens.
        Bundle bundle = intent.getBundleExtra("COURSE_BUNDLE_NAME");
        // 1 (PAY_DETAIL): a system or special course's commodity detail page
        if (bundle != null && bundle.getInt("COURSE_EVENT_TYPE", 0) == 1) {
            WapJumpUtils.jumpToGoodsDetail(context, String.valueOf(bundle.getInt("COURSE_JUMP_DETAIL", 0)), "other");
        }
    }
}
