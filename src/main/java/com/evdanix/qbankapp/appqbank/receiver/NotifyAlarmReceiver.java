/*
 * Posts the daily study reminder when the broadcast action is "WARN_EVERYDAY" and ignores any
 * other action. onReceive stores the context in a field before calling the helpers, because both
 * helpers read the context from there. They must therefore run only after that assignment. Tapping
 * the notification sends a one-shot broadcast with action "notification_clicked" to
 * MyNotificationBroadcastReceiver.
 */
package com.evdanix.qbankapp.appqbank.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;

import androidx.core.app.NotificationCompat;

import com.evdanix.qbankapp.appqbank.R;
import com.evdanix.qbankapp.appqbank.helper.StudyReminder;

public class NotifyAlarmReceiver extends BroadcastReceiver {

    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        if ("WARN_EVERYDAY".equals(intent.getAction())) {
            postWarnNotification();
        }
    }

    private void postWarnNotification() {
        Intent intent = new Intent(context, MyNotificationBroadcastReceiver.class);
        intent.setAction("notification_clicked");
        // Request code 0 with FLAG_ONE_SHOT means this PendingIntent can be sent only once; a
        // later reminder creates a new one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        showNotification(pendingIntent);
    }

    private void showNotification(PendingIntent pendingIntent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The builder targets channel id "alarm_id". The title and ticker are the app name, and
        // StudyReminder.getWarnMessage supplies the body text.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "alarm_id");
        builder.setSmallIcon(R.mipmap.aqbank_ic_launcher);
        builder.setContentTitle(context.getString(R.string.aqbank_app_name));
        builder.setTicker(context.getString(R.string.aqbank_app_name));
        builder.setContentText(StudyReminder.getWarnMessage(context));
        builder.setWhen(System.currentTimeMillis());
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.aqbank_ic_launcher));
        // Auto-cancel removes the notification on tap, because the click broadcast carries no id
        // for the click receiver to cancel.
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // Each reminder uses the fixed id 12, so a new one replaces one still showing instead of
        // stacking.
        manager.notify(12, builder.build());
    }
}
