/*
 * Handles taps on app notifications by first dismissing the notification whose id arrives in the
 * "type" extra. Then, for the "notification_clicked" action, it opens AQbankMainActivity unless
 * one of the playback or live screens is in front. NotifyAlarmReceiver builds the tap broadcast
 * without a "type" extra, so that notification is removed by its auto-cancel setting, not here.
 */
package com.evdanix.qbankapp.appqbank.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.qbankapp.appqbank.ui.main.AQbankMainActivity;
import com.evdanix.tool_core.helper.TopActivityManager;

public class MyNotificationBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // -1 means the extra is absent; any other value is used directly as the notification id
        // passed to cancel.
        int type = intent.getIntExtra("type", -1);

        if (type != -1) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(type);
        }

        if (action.equals("notification_clicked")) {
            // With an activity in front, CLEAR_TOP reuses an existing main activity and drops
            // those above it. With no tracked activity, RESET_TASK_IF_NEEDED brings the app task
            // forward as a fresh launch would.
            FragmentActivity activity = TopActivityManager.getInstance().getTopActivity();
            if (activity != null) {
                StringBuffer buffer = new StringBuffer();
                buffer.append(activity.getClass().getSimpleName());
                // The match is by substring of the simple class name, so any class whose name
                // contains one of these four words also blocks the jump.
                if (buffer.toString().contains("VideoPlayActivity") || buffer.toString().contains("LivingSDKActivity") ||
                        buffer.toString().contains("RecordPlayActivity") || buffer.toString().contains("StudentActivity")) {
                    //播放、直播等页面在前台时不跳转
                } else {
                    Intent i = new Intent(context, AQbankMainActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);
                }
            } else {
                Intent i = new Intent(context, AQbankMainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(i);
            }

        }
    }
}
