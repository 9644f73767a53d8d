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
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        showNotification(pendingIntent);
    }

    private void showNotification(PendingIntent pendingIntent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "alarm_id");
        builder.c(R.mipmap.aqbank_ic_launcher);
        builder.c(context.getString(R.string.aqbank_app_name));
        builder.b(context.getString(R.string.aqbank_app_name));
        builder.a(StudyReminder.getWarnMessage(context));
        builder.a(System.currentTimeMillis());
        builder.a(1);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.aqbank_ic_launcher));
        builder.a(true);
        builder.a(pendingIntent);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        manager.notify(12, builder.a());
    }
}
