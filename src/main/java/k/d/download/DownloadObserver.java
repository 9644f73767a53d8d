/*
 * Rx subscriber and progress listener bound to one task: progress updates save byte counts,
 * completion saves status 400, and an error clears the URL and saves status 500.
 */
package k.d.download;

import android.annotation.SuppressLint;

import com.evdanix.duiadown.DuiaDownData;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.textdown.download.progress.ProgressListener;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class DownloadObserver<T> implements Observer<T>, ProgressListener {

    private DownTaskEntity task;
    private Disposable disposable;

    public DownloadObserver(DownTaskEntity task) {
        this.task = task;
    }

    public Disposable getDisposable() {
        return disposable;
    }


    @Override
    public void onComplete() {
        task.setStatus(400);
        DuiaDownData.updateTask(task);
    }

    @Override
    public void onError(Throwable e) {
        task.setDownloadUrl("");
        task.setStatus(500);
        DuiaDownData.updateTask(task);
    }




    /**
     * The Disposable kept here is what DownloadManager disposes to pause or delete.
     */
    @Override
    public void onSubscribe(@NonNull Disposable d) {
        this.disposable = d;
    }


    @Override
    public void onNext(@NonNull T t) {

    }

    /**
     * When the stored total exceeds the reported one, the gap is added to progress. For example,
     * stored 1000, reported 600 and progress 100 give 100 + 1000 - 600 = 500 saved. Otherwise the
     * reported total replaces the stored one.
     */
    @SuppressLint("CheckResult")
    @Override
    public void update(long progress, long totalSize, boolean done) {
        if (task.getTotalSize() > totalSize) {
            progress = progress + task.getTotalSize() - totalSize;
        } else {
            task.setTotalSize(totalSize);
        }
        task.setDownloadedSize(progress);
        DuiaDownData.updateTask(task);
    }


}
