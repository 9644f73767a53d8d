/*
 * Drives the daily study reminder through Robolectric, using the "aqbank_sp_setting" preferences
 * as the only input: the switch key "aqbank_sp_study_warn" and the "HH:mm" time key. The first
 * test launches the app and fires the repeating alarm. It then taps the notification that the
 * alarm posts. The second test flips the switch from the settings page. The third calls
 * StudyReminder.scheduleDailyWarn directly to check that nothing is scheduled when the switch is
 * off, and that a time already past today rings tomorrow.
 */
package com.evdanix.qbankapp.appqbank.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.CheckBox;

import com.blankj.utilcode.util.SPUtils;
import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.qbankapp.appqbank.R;
import com.evdanix.qbankapp.appqbank.receiver.QbankReceiverTest;
import com.evdanix.qbankapp.appqbank.ui.main.AQbankMainActivity;
import com.evdanix.qbankapp.appqbank.ui.user.AQbankSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class StudyReminderTest {

    @Test
    public void reminderScheduledAtStartRingsAndItsNotificationOpensTheMainScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The time and the switch must be stored before AppStart.launch, because the reminder is
        // scheduled during start.
        SPUtils.getInstance("aqbank_sp_setting").put("aqbank_sp_study_warn_time", "23:59");
        SPUtils.getInstance("aqbank_sp_setting").put("aqbank_sp_study_warn", true);
        AppStart.launch();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The expected alarm repeats once a day. peekNextScheduledAlarm leaves the alarm queued,
        // so the getNextScheduledAlarm call below still finds it.
        assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarms).peekNextScheduledAlarm().getIntervalMs());

        // Sending the alarm's PendingIntent stands in for the alarm going off. Idling the main
        // looper lets the receiver run and post its notification.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        ShadowLooper.idleMainLooper();
        // The reminder is expected under notification id 12; getNotification returns null for any
        // other id, so the assertion below would fail.
        Notification notice = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(12);
        assertNotNull(notice);
        // A notification whose channel id has no registered channel is not shown on Android O and
        // later, so the channel is checked as well.
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(notice.getChannelId()));
        // This call drains the queue of started activities, so the started() call after the tap
        // sees only what the tap opened.
        QbankReceiverTest.started();
        notice.contentIntent.send();
        ShadowLooper.idleMainLooper();
        assertTrue(QbankReceiverTest.started().contains(AQbankMainActivity.class.getName()));
    }

    @Test
    public void theSettingsSwitchTurnsTheReminderOff() throws Exception {
        SPUtils.getInstance("aqbank_sp_setting").put("aqbank_sp_study_warn", true);
        Activity main = AppStart.launch();
        // The settings page is reached the way a user reaches it, from the "me" tab. The tab's
        // start intent is then used to build the activity.
        main.findViewById(R.id.aqbank_main_tab_ll_me).performClick();
        AQbankSettingActivity settings = Robolectric.buildActivity(AQbankSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        CheckBox warn = settings.findViewById(R.id.aqbank_cb_study_warn);
        // The box is checked because the switch was stored as true before launch.
        assertTrue(warn.isChecked());
        warn.performClick();
        // The default passed to getBoolean is true, so a false result proves that a false was
        // written, not that the key is missing.
        assertFalse(SPUtils.getInstance("aqbank_sp_setting").getBoolean("aqbank_sp_study_warn", true));
    }

    @Test
    public void switchedOffSchedulesNothingAndPastTodaysTimeRingsTomorrow() {
        Context app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        SPUtils.getInstance("aqbank_sp_setting").put("aqbank_sp_study_warn_time", "23:59");
        SPUtils.getInstance("aqbank_sp_setting").put("aqbank_sp_study_warn", false);
        StudyReminder.scheduleDailyWarn();
        // With the switch off, no alarm at all may be queued, even though a time is set.
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
        SPUtils.getInstance("aqbank_sp_setting").put("aqbank_sp_study_warn", true);
        // "00:00" is always already past today once the clock is after midnight, so the next ring
        // must fall on tomorrow's midnight.
        SPUtils.getInstance("aqbank_sp_setting").put("aqbank_sp_study_warn_time", "00:00");
        StudyReminder.scheduleDailyWarn();
        long ring = shadowOf(alarms).peekNextScheduledAlarm().getTriggerAtMs();
        Calendar midnight = Calendar.getInstance();
        midnight.setTimeInMillis(ring);
        // Both fields are zero or more, so their sum is 0 only when the hour and the minute are
        // both 0. For example, a ring at 00:00 gives 0 + 0, while 23:59 would give 82.
        assertEquals(0, midnight.get(Calendar.HOUR_OF_DAY) + midnight.get(Calendar.MINUTE));
        // Tomorrow's midnight lies after now and at most one INTERVAL_DAY (86,400,000 ms) ahead,
        // which rules out today's past midnight and any later day.
        assertTrue(ring > System.currentTimeMillis() && ring <= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);
    }
}
