/*
 * Singleton that tracks one audio download at a time through its observer and currentTask fields,
 * and saves status changes with DuiaDownData.updateTask. addDown fetches a download URL when the
 * task has none, then streams the file with a Range request from the saved offset while a
 * DownloadObserver records progress, completion (400) or failure (500). pauseDownload disposes
 * that subscription, and clickAction and changeStatus move a task between statuses, with
 * mobile-data prompts before a resume. When no task is active, methods fall back to
 * getCurrentTask's database lookup.
 */
package k.d.download;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.evdanix.duiadown.DuiaDownData;
import com.evdanix.duiadown.SPManager;
import com.evdanix.duiadown.model.IDuiaDownProxy;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.textdown.dao.DownTaskEntityDao;
import com.evdanix.textdown.download.courseware.DownloadFileWriter;
import com.evdanix.textdown.download.DownloadService;
import com.evdanix.textdown.net.progress.ProgressInterceptor;
import com.evdanix.textdown.retry.RetryHandler;
import com.evdanix.textdown.tools.DomainTools;
import com.evdanix.textdown.helper.DownDatabase;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.entity.AudioUrlInfoEntity;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.utils.NetworkUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import vendor.audio.setting.net.DownSettings;

public class DownloadManager implements IDuiaDownProxy {

    private static DownloadManager instance;
    /**
     * Subscriber of the running download, whose Disposable is what pauseDownload and delete
     * cancel; it is null after a pause or delete until the next addDown.
     */
    private DownloadObserver observer;
    /**
     * Task last passed to addDown; when it is null, getCurrentTask falls back to the database.
     */
    private DownTaskEntity currentTask;


    /**
     * Creates the instance on first use; the null check is repeated inside the lock so that
     * threads racing on the first call build only one object.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    private DownloadManager() {
    }

    @Override
    public void init() {
    }

    /**
     * Start happens in two steps: with no valid download URL it asks ReuseCoreApi for one and, on
     * success, calls itself again so the second pass takes the download branch. A failed lookup, a
     * null entity or an invalid URL marks the task 500 and saves it.
     */
    @Override
    public void addDown(final DownTaskEntity task) {
        currentTask = task;
        /*下载地址为空 请求下载地址*/
        if (!CommonUtils.isValidString(currentTask.getDownloadUrl())) {
            ReuseCoreApi.getAudioUrl((int) task.getAudioId(), new MVPModelCallbacks<AudioUrlInfoEntity>() {
                @Override
                public void onError(Throwable e) {
                    currentTask.setStatus(500);
                    DuiaDownData.updateTask(currentTask);
                }

                @Override
                public void onException(BaseModel model) {
                    currentTask.setStatus(500);
                    DuiaDownData.updateTask(currentTask);
                }

                @Override
                public void onSuccess(AudioUrlInfoEntity entity) {
                    if (entity != null && CommonUtils.isValidString(entity.getAudioUrl())) {
                        currentTask.setDownloadUrl(entity.getAudioUrl());
                        Log.e("LG","下载地址:"+entity.getAudioUrl());
                        // The URL is now set, so this second call goes straight to the download
                        // branch instead of requesting the URL again.
                        addDown(currentTask);
                    } else {
                        currentTask.setStatus(500);
                        DuiaDownData.updateTask(currentTask);
                    }
                }
            });
        } else {
            // A fresh observer for each download; it is both the Rx subscriber and the progress
            // listener fed by ProgressInterceptor, so byte counts and the final status land on the
            // same task.
            observer = new DownloadObserver<Object>(currentTask);
            ProgressInterceptor interceptor = new ProgressInterceptor(observer);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Only the connect timeout is set here, to 5 seconds.
            builder.connectTimeout(5, TimeUnit.SECONDS);
            builder.addInterceptor(interceptor);
            builder.addInterceptor(com.evdanix.tool_core.net.ApiHostInterceptor.INSTANCE);
            // Retrofit needs a base URL, so DomainTools derives one from the download URL; the
            // full URL is then passed to the download call itself.
            Retrofit retrofitClient = new Retrofit.Builder().client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).baseUrl(DomainTools.getBaseUrl(currentTask.getDownloadUrl())).build();
            DownloadService service = retrofitClient.create(DownloadService.class);
            // The Range header resumes from the saved byte count: with 1048576 bytes already saved
            // it sends "bytes=1048576-", and with 0 it asks for the whole file. The request and
            // the file write run on the IO scheduler, RetryHandler decides re-subscription on
            // errors, and the observer is called on the main thread.
            service.download("bytes=" + currentTask.getDownloadedSize() + "-", currentTask.getDownloadUrl()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                    .retryWhen(new RetryHandler())
                    .map(new Function<ResponseBody, Object>() {
                        @Override
                        public Object apply(@NonNull ResponseBody responseBody) throws Exception {
                            // Writing starts at the saved offset. Path and sizes are read from
                            // the task this download was started for.
                            DownloadFileWriter.writeToFile(responseBody, new File(task.getFilePath()), task.getDownloadedSize(), task.getTotalSize());
                            return task;
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        }
    }

    /**
     * Status 300 disposes the running download and saves the current task as 300. Any other value
     * is written to the current task and saved, and nothing changes if no task is found.
     */
    @Override
    public void changeStatus(DownTaskEntity task, int status) {
        if (status == 300) {
            pauseDownload(true);
        } else {
            if (getCurrentTask() != null) {
                DownTaskEntity task1 = getCurrentTask();
                task1.setStatus(status);
                DuiaDownData.updateTask(task1);
            }
        }
    }

    @Override
    public void clickAction(final Context context, final DownTaskEntity task) {
        // The action applies to the given task, or else to the active task, or else to the
        // first stored match.
        final DownTaskEntity task1 = task != null ? task : getCurrentTask();
        if (task1 != null) {
            // Dispatch on the stored status: 100 and 200 pause, 300 tries to resume, 500 resets
            // for a new attempt, and any other value is ignored.
            switch (task1.getStatus()) {
                case 100:
                case 200:
                    pauseDownload(true);
                    break;
                case 300:
                    // On mobile data the resume depends on two DownSettings flags. If
                    // mobileNetAllowed and mobileNetConfirmed are both 1, it resumes with a
                    // warning toast. If the first is 1 but not the second, a dialog asks: cancel
                    // stores 2 and continue stores 1 and resumes. If mobileNetAllowed is not 1, a
                    // dialog offers to enable it, and enabling sets both flags, resumes and saves
                    // NET_ALLOW as true.
                    if (NetworkUtils.isMobileNetwork(ApplicationsHelper.getContext())) {
                        /*记忆选项 并且开启*/
                        if (DownSettings.mobileNetAllowed == 1) {
                            if (DownSettings.mobileNetConfirmed == 1) {
                                ToastUtils.showToastText("2G/3G/4G网络下缓存可能产生超额流量费");
                                // Resuming here means saving status 100; this method does not call
                                // addDown itself.
                                task1.setStatus(100);
                                DuiaDownData.updateTask(task1);
                            } else {
                                new AlertDialog.Builder(context)
                                        .setMessage("2G/3G/4G网络下缓存可能产生超额流量费，是否继续")
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                DownSettings.mobileNetConfirmed = 2;
                                            }
                                        }).setPositiveButton("继续缓存", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        DownSettings.mobileNetConfirmed = 1;
                                        task1.setStatus(100);
                                        DuiaDownData.updateTask(task1);
                                    }
                                }).create().show();
                            }
                            /*未记忆选项 则弹窗选择*/
                        } else {
                            new AlertDialog.Builder(context)
                                    .setMessage("使用2G/3G/4G网络缓存可能产生超额流量费，确定要开启吗？开启后，可在设置界面重新关闭。")
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).setPositiveButton("开启", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    DownSettings.mobileNetConfirmed = 1;
                                    DownSettings.mobileNetAllowed = 1;
                                    task1.setStatus(100);
                                    DuiaDownData.updateTask(task1);
                                    SPManager.getInstance().putBooleanData(ApplicationsHelper.getContext(), "NET_ALLOW", true);
                                }
                            }).create().show();
                        }
                    } else if (NetworkUtils.isWifiConnected(ApplicationsHelper.getContext())) {
                        task1.setStatus(100);
                        DuiaDownData.updateTask(task1);
                    } else {
                        if (!NetworkUtils.isNetworkAvailable()) {
                            ToastUtils.showToastText("暂无网络连接！");
                        }
                    }
                    break;
                case 500:
                    // Clearing the URL makes the next addDown request a new one instead of reusing
                    // the failed address.
                    task1.setDownloadUrl("");
                    task1.setStatus(100);
                    DuiaDownData.updateTask(task1);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void delete(final DownTaskEntity task) {
        // State is cleared only when the task is the current one and a subscription exists;
        // otherwise currentTask is kept.
        if ((task == null || (currentTask != null && task.getAudioId() == currentTask.getAudioId()))
                && observer != null && observer.getDisposable() != null) {
            observer.getDisposable().dispose();
            observer = null;
            currentTask = null;
        }
    }

    /**
     * Disposing the subscription stops the transfer, but currentTask is kept, so later lookups
     * still find it. With isSymStop false the status is left as it is; with true the current task
     * is saved as 300.
     */
    public void pauseDownload(boolean isSymStop) {
        if (observer != null && observer.getDisposable() != null) {
            observer.getDisposable().dispose();
            observer = null;
        }
        if (isSymStop) {
            if (getCurrentTask() != null) {
                DownTaskEntity task1 = getCurrentTask();
                task1.setStatus(300);
                DuiaDownData.updateTask(task1);
            }
        }
    }

    /**
     * Prefers the in-memory task. Otherwise it returns the first stored task with DownType 30
     * whose status is not 400. When there is none, it shows a centered toast and returns null, and
     * each caller then does nothing.
     */
    private DownTaskEntity getCurrentTask() {
        if (currentTask != null) return currentTask;
        QueryBuilder<DownTaskEntity> builder = DownDatabase.getInstance().getDaoSession().getDownTaskEntityDao().queryBuilder();
        builder.where(DownTaskEntityDao.Properties.DownType.eq(30),
                DownTaskEntityDao.Properties.Status.notEq(400));
        List<DownTaskEntity> list = builder.list();
        if (CommonUtils.isNotEmptyList(list)) {
            return list.get(0);
        } else {
            ToastUtils.showCenterToast("下载失败");
        }
        return null;
    }
}
