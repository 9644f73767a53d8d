/*
 * Counts download-success and download-failure broadcasts and posts a notification once a count
 * reaches the stored "downloadsize" value. Both actions are matched as the app's package name
 * followed by a constant suffix. The two counters are static, so every receiver instance in the
 * process adds to the same totals. showNotification builds an auto-cancelling notification whose
 * tap opens NewCacheActivity through buildContentIntent.
 */
package com.evdanix.video.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.evdanix.video.R;
import com.evdanix.video.cache.NewCacheActivity;
import com.evdanix.video.constants.VideoConstants;
import com.evdanix.video.utils.NetworkUtils2;
import com.evdanix.video.utils.SpUtils;

public class DownloadFinishReceiver extends BroadcastReceiver {

	/**
	 * Static, so the tally persists across receiver objects; onReceive compares it against
	 * "downloadsize" each time.
	 */
	static int finishedCount = 0;
	static int failedCount = 0;

	/**
	 * The app_name resource id is used as the request code, and the flags are passed unchanged to
	 * PendingIntent.getActivity.
	 */
	public PendingIntent buildContentIntent(Context context,int falgs) {
		Intent intent = new Intent(context, NewCacheActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(context, R.string.app_name, intent,
				falgs);
		return contentIntent;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Defaults to 0 when unset, so the first broadcast of either kind already meets the >=
		// check.
		int downloadsize = SpUtils.getInt(context, "downloadsize",0);
		if (intent.getAction().equals(context.getPackageName() + VideoConstants.DOWNLOAD_SUCCESS_ACTION)) {
			finishedCount++;
			// With downloadsize 3, the third success posts notification 201; a fourth success
			// posts it again, replacing the first since the id is the same.
			if (finishedCount >= downloadsize) {
				if(NetworkUtils2.canShowNotification(context)){
					showNotification(context, context.getString(R.string.app_name),
							"您下载的" + downloadsize + "个视频已完成，请查看~", 201);
				}
			}

		} else if (intent.getAction().equals(context.getPackageName() + VideoConstants.DOWNLOAD_FAILURE_ACTION)) {
			failedCount++;
			// Uses id 202, so a failure notice and a success notice can be shown at the same time.
			if (failedCount >= downloadsize) {
				if(NetworkUtils2.canShowNotification(context)){
					showNotification(context, context.getString(R.string.app_name),
							"视频下载失败，点击查看", 202);
				}
			}
		}
	}

	    public void showNotification(Context context, String title, String Message, int id) {
	    	NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	          
	          NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
	          builder.setContentTitle(title);
	          builder.setContentText(Message);
	          builder.setContentIntent(buildContentIntent(context,Notification.FLAG_AUTO_CANCEL));
	          builder.setWhen(System.currentTimeMillis());
	          // 0 requests no default sound, vibration or lights.
	          builder.setDefaults(0);
	          builder.setAutoCancel(true);
	          // 2 is the maximum priority level.
	          builder.setPriority(2);
	          builder.setSmallIcon(R.drawable.ic_launcher); 

	          Notification notification = builder.build();
	          // Assigning, rather than OR-ing, leaves auto-cancel as the only flag set on the
	          // notification.
	          notification.flags = Notification.FLAG_AUTO_CANCEL;
	          nm.notify(id,notification);
	     }
}
