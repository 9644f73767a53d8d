/*
 * Android service that downloads an APK from the "apkurl" extra and opens it with the package
 * installer. onStartCommand reads the url, derives the file name and shows a start toast.
 * startDownload then requests the file with a Range header that starts at the length already on
 * disk, so an interrupted download resumes by appending. The body is copied on an io thread, and
 * progress percentages are posted to the main thread into a custom notification with id 100, which
 * createNotification builds right after the request is subscribed. Success, failure and a 416
 * reply all cancel notification 100 and stop the service.
 */
package com.evdanix.onlineconfig.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.evdanix.onlineconfig.R;
import com.evdanix.onlineconfig.agent.Environment2;
import com.evdanix.onlineconfig.util.FileDirs;
import com.evdanix.onlineconfig.retrofit.ApiClient;
import com.evdanix.tool_core.helper.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

/**
 *
 * 更新app service下载
 */

public class DownLoadService extends Service {

    /**
     * Set by onStartCommand before startDownload reads them.
     */
    private String url;
    private String fileName;

    /**
     * Held while a request is live, so a second start command does not open a second stream.
     */
    private Disposable disposable;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private RemoteViews remoteViews;

    /**
     * Highest percentage shown so far; it is never reset, so the notification only moves forward
     * within one service instance.
     */
    private int lastProgress = 0;
    /**
     * Serves as both the Range start and the append target, so its length on disk decides where
     * the next download resumes.
     */
    private File targetFile;
    public Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context is used for toasts, system services, startActivity and
        // stopService, including from io-thread callbacks.
        appContext = getApplicationContext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消通知
        if (notificationManager != null) {
            // Cancels notification 100 whichever way the service stops.
            notificationManager.cancel(100);
        }
    }

    /**
     * Started-only service; binding returns null.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            url = intent.getStringExtra("apkurl");
            fileName = url.substring(url.lastIndexOf("/") + 1);
        }
        // Subscribing on the main thread runs the subscribe body there, which the toast calls
        // need; the emitter is never used, so this only shows the toast.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Object> e) {
                if (Environment2.INSTANCE.getFrameVersion() == 1) {
                    ToastUtils.showCenterToast("开始下载，请稍后");
                } else {
                    Toast.makeText(appContext, "开始下载，请稍后", Toast.LENGTH_SHORT).show();

                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe();

        // Runs on every start command; startDownload itself returns early while a request is live.
        startDownload();
        // A restart after the system ends the service hands the same request (its url) back.
        return START_REDELIVER_INTENT;
    }

    private void startDownload() {
        // A live request means an earlier start is still downloading; returning here also skips
        // building the notification again.
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }
        targetFile = new File(FileDirs.getDir(), fileName);
        long downloadLength = 0;
        // Example: 1,048,576 bytes already on disk give the header "bytes=1048576-", asking the
        // server for the rest.
        if (targetFile.exists()) {
            downloadLength = targetFile.length();
        }
        // getMainApi builds a new client with 60-second timeouts for this call, and @Url makes the
        // absolute url override its base.
        ApiClient.getMainApi().downloadFile("bytes=" + downloadLength + "-", url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody body) {
                        if (body == null) {
                            notificationManager.cancel(100);
                            stopDownloadService();
                            return;
                        }
                        InputStream inputStream = null;
                        FileOutputStream fileOutputStream = null;
                        BufferedInputStream bufferedInputStream = null;
                        try {
                            inputStream = body.byteStream();
                            long total;
                            //判断文件和文件路径是否存在，不存在创建
                            if (targetFile.exists()) {
                                // Counting starts from the bytes already on disk, the same length
                                // used for the Range start.
                                total = targetFile.length();
                            } else {
                                total = 0;
                                if (!targetFile.getParentFile().exists()) {
                                    // mkdir creates only the last directory level, not missing
                                    // parents.
                                    targetFile.getParentFile().mkdir();
                                }
                            }
                            // Append mode writes the new bytes after the partial file instead of
                            // replacing it.
                            fileOutputStream = new FileOutputStream(targetFile, true);
                            bufferedInputStream = new BufferedInputStream(inputStream);
                            byte[] bytes = new byte[4096];
                            int read;
                            while ((read = bufferedInputStream.read(bytes)) != -1) {
                                fileOutputStream.write(bytes, 0, read);
                                total += read;
                                // Example on a fresh download: contentLength 2,000,000 and total
                                // 500,000 give 500000 / 20000.0 = 25.
                                int progress = (int) (total / ((body.contentLength()) / 100.0));
                                // Only a higher percentage triggers a notification update, so a
                                // fresh download posts at most 100 of them.
                                if (progress > lastProgress) {
                                    lastProgress = progress;
                                    // RemoteViews and the notification are updated on the main
                                    // thread; notifying with id 100 replaces the existing entry.
                                    Observable.just(progress)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<Integer>() {
                                                @Override
                                                public void accept(@NonNull Integer integer) throws Exception {
                                                    remoteViews.setProgressBar(R.id.online_update_notification_progress, 100, integer, false);
                                                    notificationManager.notify(100, notificationBuilder.build());
                                                }
                                            });
                                }
                            }
                            fileOutputStream.flush();
                            // Reached only after the stream ends without an exception.
                            openApk(targetFile);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Same main-thread hop as the start toast, here to report the failed
                            // copy.
                            Observable.create(new ObservableOnSubscribe<Object>() {
                                @Override
                                public void subscribe(@NonNull ObservableEmitter<Object> e) throws Exception {
                                    if (Environment2.INSTANCE.getFrameVersion() == 1) {
                                        ToastUtils.showCenterToast("网络不稳定,下载失败");
                                    } else {
                                        Toast.makeText(appContext, "网络不稳定,下载失败", Toast.LENGTH_SHORT).show();

                                    }
                                }
                            }).subscribeOn(AndroidSchedulers.mainThread())
                                    .subscribe();

                        } finally {
                            // Runs after success and failure alike: the streams are closed, then
                            // notification 100 is cancelled and the service stopped.
                            try {
                                if (fileOutputStream != null) fileOutputStream.close();
                                if (bufferedInputStream != null) bufferedInputStream.close();
                                if (inputStream != null) inputStream.close();
                                notificationManager.cancel(100);
                                stopDownloadService();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // 416 means the requested start lies past the end of the file, which
                        // happens when the file on disk is already complete, e.g. "bytes=N-" where
                        // N equals the full size, so the file is opened as it is.
                        if (e instanceof HttpException && ((HttpException) e).code() == 416) {
                            openApk(targetFile);
                            notificationManager.cancel(100);
                            stopDownloadService();
                        } else {
                            // Other errors show a toast and end the service on the main thread;
                            // the partial file stays on disk for the next Range request.
                            Observable.create(new ObservableOnSubscribe<Object>() {
                                @Override
                                public void subscribe(@NonNull ObservableEmitter<Object> e) throws Exception {
                                    if (Environment2.INSTANCE.getFrameVersion() == 1) {
                                        ToastUtils.showCenterToast("网络不稳定,下载失败");
                                    } else {
                                        Toast.makeText(appContext, "网络不稳定,下载失败", Toast.LENGTH_SHORT).show();

                                    }
                                    notificationManager.cancel(100);
                                    stopDownloadService();
                                }
                            }).subscribeOn(AndroidSchedulers.mainThread())
                                    .subscribe();

                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Runs right after subscribe returns, while the request proceeds on an io thread.
        createNotification();
    }

    private void createNotification() {
        notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from API 26; this one has high importance but with vibration, lights and
        // sound turned off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "online_update_id",
                    "online_update_name",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(false);
            channel.enableLights(false);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }
        // Kept in a field because the progress callback updates this same RemoteViews and rebuilds
        // the notification from notificationBuilder.
        remoteViews = new RemoteViews(appContext.getPackageName(), R.layout.online_update_notification);
        remoteViews.setImageViewResource(R.id.online_update_notification_icon, R.drawable.config_notification_icon);
        remoteViews.setTextViewText(R.id.online_update_notification_appname, appContext.getResources().getString(R.string.online_app_name));
        remoteViews.setTextColor(R.id.online_update_notification_appname, appContext.getResources().getColor(R.color.online_config_dialog_title));
        notificationBuilder = new NotificationCompat.Builder(appContext, "online_update_id");
        notificationBuilder
                .setSmallIcon(R.drawable.config_notification_icon)
                .setContentTitle(appContext.getResources().getString(R.string.online_app_name))
                .setContentText((CharSequence) appContext.getResources().getString(R.string.downloading))
                .setAutoCancel(true)
                .setSound((Uri) null)
                .setChannelId("online_update_id")
                .setVibrate(new long[]{0})
                .setContent(remoteViews)
                .setSmallIcon(R.drawable.config_notification_icon)
        ;
        // Id 100 is shared by this post, the progress updates, every cancel and startForeground.
        notificationManager.notify(100, notificationBuilder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and up, the same notification also makes the service a foreground service.
            startForeground(100, notificationBuilder.build());
        }
    }

    /**
     * 手动关闭这个服务
     */
    public void stopDownloadService() {
        // Stopping by intent ends this service and leads to onDestroy, which cancels notification
        // 100.
        Intent intent = new Intent(appContext, DownLoadService.class);
        appContext.stopService(intent);
    }

    //打开apk
    private void openApk(File targetFile) {
        // Nothing is opened when the file is missing.
        if (!targetFile.exists()) return;
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // writeAble true also grants write access on API 24 and up.
        setIntentData(this, intent, "application/vnd.android.package-archive", targetFile, true);
        appContext.startActivity(intent);
    }

    public static Uri getFileUri(Context context, File file) {
        // The authority must match a FileProvider declared with this package-based name, and the
        // file must lie in one of its configured paths, or FileProvider throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".online.downloadprovider", file);
    }

    public static void setIntentData(Context context, Intent intent, String mimeType, File file, boolean writeAble) {
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setDataAndType(getUriCompat(context, file), mimeType);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAble) intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(file), mimeType);
        }

    }

    public static Uri getUriCompat(Context context, File file) {
        // Same API-level split as setIntentData: a content uri from 24 on, a file uri below.
        if (Build.VERSION.SDK_INT >= 24) {
            return getFileUri(context, file);

        } else {
            return Uri.fromFile(file);
        }
    }
}
