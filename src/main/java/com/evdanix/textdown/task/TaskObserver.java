/*
 * Watches one download task. It passes Rx lifecycle events to the task's TextDownListener and
 * tells TextDownHelper when the task fails or completes. As a ProgressListener, it turns byte
 * counts into sizes stored on the shared taskInfo, saves them through TaskInfoHelper on the
 * reading thread, and then sends progress or stop callbacks to the main thread. The listener is
 * held through a SoftReference, so it can be collected, and every callback checks it for null
 * first.
 */
package com.evdanix.textdown.task;

import android.annotation.SuppressLint;

import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.download.progress.ProgressListener;
import com.evdanix.textdown.helper.TaskInfoHelper;
import com.evdanix.textdown.helper.TextDownHelper;
import com.evdanix.textdown.listener.TextDownListener;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.SoftReference;

/**
 * @DESC 文本下载观测者
 */

public class TaskObserver<T> implements Observer<T>, ProgressListener {
    private TextDownTaskInfo taskInfo;
    private Disposable disposable;
    /**
     * Starts as the listener the task had at construction. Each progress delivery replaces it with
     * the task's current listener.
     */
    private SoftReference<TextDownListener> listenerRef;
    SoftReference<TextDownListener> pendingListenerRef;

    public TaskObserver(TextDownTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
        listenerRef = new SoftReference<>(taskInfo.getListener());
    }


    @Override
    public void onSubscribe(@NonNull Disposable d) {
        // The Disposable is kept so the owner can cancel the download through getDisposable.
        disposable = d;
        if (listenerRef.get() != null) {
            listenerRef.get().onStart();
        }
    }

    @Override
    public void onNext(@NonNull T resultString) {
        if (listenerRef.get() != null) {
            listenerRef.get().onNext(resultString);
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e("TextDown", "下载课件错误--" + e.getMessage());
        if (listenerRef.get() != null) {
            listenerRef.get().onError(e);
        }
        // TextDownHelper is told about the failure whether or not a listener is still reachable.
        TextDownHelper.getInstance().onTaskError(taskInfo);
    }

    @Override
    public void onComplete() {
        if (listenerRef.get() != null) {
            listenerRef.get().onComplete();
        }
        TextDownHelper.getInstance().onTaskComplete(taskInfo);
    }

    @SuppressLint("CheckResult")
    @Override
    public void update(long bytesRead, long contentLength, boolean done) {
        //续传时 contentLength 只是剩余部分的长度，需补上之前已下载的部分
        if (taskInfo.getTotalSize() > contentLength) {
            // Example: the recorded total is 1000 and a resumed body reports 400 bytes, so 600
            // were already on disk, and 100 bytes read here becomes 700.
            bytesRead = bytesRead + (taskInfo.getTotalSize() - contentLength);
        } else {
            // On a first download, or when the body is at least as long as the recorded total, the
            // body length becomes the task's total.
            taskInfo.setTotalSize(contentLength);
        }
        taskInfo.setDownloadedSize(bytesRead);
        // State is set to 1 on every chunk. If it reads 2 or 3 by the time the main-thread
        // callback runs, onStop is called instead of onProgress.
        taskInfo.setState(1);
        //同步任务信息
        TaskInfoHelper.getInstance().updateTaskInfo(taskInfo);
        // bytesRead is captured as a value, so later chunks do not change what this callback
        // reports, while the total size is read from taskInfo at delivery time.
        Observable.just(bytesRead).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(@NonNull Long aLong) {
                if (taskInfo.getState() == 2 || taskInfo.getState() == 3) {
                    if (taskInfo.getListener() != null) {
                        // Stop goes to the task's listener directly, not through listenerRef.
                        taskInfo.getListener().onStop();
                    }
                } else {
                    //监听可能在排队到主线程期间被替换或回收，每次重新获取
                    pendingListenerRef = new SoftReference<>(taskInfo.getListener());
                    if (pendingListenerRef.get() == null) {
                        // Even an empty reference is stored, so later onNext, onComplete and
                        // onError calls skip the collected or removed listener.
                        listenerRef = pendingListenerRef;
                        return;
                    }
                    listenerRef = pendingListenerRef;
                    listenerRef.get().onProgress(aLong, taskInfo.getTotalSize());
                }

            }
        });

    }

    /**
     * Null until onSubscribe has run.
     */
    public Disposable getDisposable() {
        return disposable;
    }

}
