package com.evdanix.tool_core.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.evernote.android.job.Job;
import com.evernote.android.job.util.support.PersistableBundleCompat;

/**
 * The background job of a timer (tag "TimerJob", scheduled by CommonUtils.scheduleTimeJob): when
 * the app is not there to show the timer's pop-up, its title and content come as a notification
 * that opens the app.
 */
public class TimerJob extends Job {

    @NonNull
    @Override
    protected Result onRunJob(@NonNull Params params) {
        Context context = getContext();
        PersistableBundleCompat extras = params.getExtras();
        PendingIntent open = PendingIntent.getActivity(context, 0,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "timer_id")
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(extras.getString("title", ""))
                .setContentText(extras.getString("content", ""))
                .setAutoCancel(true)
                .setContentIntent(open);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("timer_id", "timer_name", NotificationManager.IMPORTANCE_HIGH));
        }
        manager.notify(params.getId(), builder.build());
        return Result.SUCCESS;
    }
}
