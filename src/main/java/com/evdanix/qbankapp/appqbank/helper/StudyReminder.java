/*
 * Schedules a daily repeating alarm that sends the "WARN_EVERYDAY" broadcast to
 * NotifyAlarmReceiver at a user-set time, and builds the reminder text. The time and the on/off
 * switch are read from the "aqbank_sp_setting" SPUtils store. The message comes from the online
 * config key "warn_msg", with a built-in fallback that includes the app name.
 */
package com.evdanix.qbankapp.appqbank.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.qbankapp.appqbank.api.QbankApiManager;
import com.evdanix.qbankapp.appqbank.receiver.NotifyAlarmReceiver;
import com.evdanix.tool_core.helper.ApplicationsHelper;

import java.util.Calendar;
import java.util.Locale;

public class StudyReminder {

    public static void scheduleDailyWarn() {
        // The time is stored as "HH:mm" and defaults to "17:00".
        String totalTime = SPUtils.getInstance("aqbank_sp_setting").getString("aqbank_sp_study_warn_time", "17:00");
        String[] time = totalTime.split(":");
        if (time.length > 0) {
            AlarmManager am = (AlarmManager) ApplicationsHelper.getContext().getSystemService(Context.
                    ALARM_SERVICE);
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Worked example: "07:30" sets today's time to 07:30:00.000.
            calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(time[0]));
            calendar.set(Calendar.MINUTE, Integer.valueOf(time[1]));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            Intent clockIntent = new Intent();
            clockIntent.setComponent(new ComponentName(ApplicationsHelper.getContext(), NotifyAlarmReceiver.class));
            clockIntent.setAction("WARN_EVERYDAY");
            // Request code 0 with FLAG_CANCEL_CURRENT cancels any existing matching PendingIntent
            // before creating a new one, so each call replaces the previous intent.
            PendingIntent pi = PendingIntent.getBroadcast(ApplicationsHelper.getContext(), 0, clockIntent, PendingIntent
                    .FLAG_CANCEL_CURRENT);

            boolean open = SPUtils.getInstance("aqbank_sp_setting").getBoolean("aqbank_sp_study_warn", true);
            // Scheduled only when the reminder is on (it defaults to on). If today's time has
            // passed, the first trigger is tomorrow at that time. After the first
            // trigger it repeats every INTERVAL_DAY.
            if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                // Worked example: at 18:00 with a warn time of 17:00, the first trigger moves to
                // 17:00 the next day.
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            if (open) {
                // RTC_WAKEUP fires at wall-clock time and wakes the device if it is asleep.
                am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                        AlarmManager.INTERVAL_DAY, pi);
            }
        }
    }

    /**
     * Requests a config update before reading "warn_msg". When the value is empty or missing, the
     * built-in text with the app name from QbankApiManager is returned instead.
     */
    public static String getWarnMessage(Context context) {
        OnlineConfigManager onlineConfigManager = OnlineConfigManager.getInstance();
        onlineConfigManager.updateConfig(context);
        String msg = onlineConfigManager.getConfigValue(context, "warn_msg");
        return !TextUtils.isEmpty(msg) ? msg : "做题数量少，做题速度慢？来" + QbankApiManager.getInstance().getName() + "，名师传授方法，提升学习效率【点击了解】";
    }
}
