/*
 * Abstract base for a file download. The constructor records the target folder and name, then
 * subscribes to DownloadProgress events on RxBus. Those events come back to onProgress on the
 * Android main thread. saveFile streams a response body to that file and then drops the progress
 * subscription. Subclasses supply the stream callbacks that DownloadSubscriber forwards to them.
 */
package com.evdanix.video.download.task;

import com.tencent.mars.xlog.Log;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import io.reactivex.functions.Consumer;

import okhttp3.ResponseBody;

public abstract class DownloadTask<T> {
    private String filePath;
    private String fileName;

    public DownloadTask(String filePath, String fileName) {
        this.filePath = filePath;
        this.fileName = fileName;
        // Progress delivery starts at construction, before saveFile is ever called.
        subscribeProgress();
    }

    public void saveFile(ResponseBody body) {
        InputStream is = null;
        // Reads go in chunks of up to 2048 bytes. A body of 5000 bytes takes reads of 2048, 2048
        // and 904 before read returns -1.
        byte[] buf = new byte[2048];
        //已读字节
        int len = 0;
        FileOutputStream fos = null;
        try {
            is = body.byteStream();
            File dir = new File(filePath);
            // Missing parent folders are created as well; the result of mkdirs is not checked.
            if (!dir.exists()) dir.mkdirs();
            File file = new File(dir, fileName);
            // Opening without append truncates any existing file with the same name.
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                // Only len bytes are written, because the last read usually fills just part of the
                // buffer.
                fos.write(buf, 0, len);
            }
            fos.flush();
            // The subscription is dropped only after the whole body is written. On a read or write
            // exception the error is printed and rethrown unchecked, and the subscription stays.
            unsubscribe();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            try {
                if (is != null) is.close();
                // Close failures are only logged, so they never hide the result of the copy.
                if (fos != null) fos.close();
            } catch (IOException e) {
                Log.e("saveFile", e.getMessage());
            }
        }
    }

    public abstract void onSubscribe();

    public abstract void onNext(T t);

    public abstract void onError(Throwable t);

    public abstract void onComplete();

    public abstract void onProgress(long current, long total);

    public void subscribeProgress() {
        // Every DownloadProgress posted on the bus reaches this task. The events carry no
        // identifier, so nothing filters them per task.
        io.reactivex.disposables.Disposable disposable = RxBus.getInstance()
                .subscribe(DownloadProgress.class, new Consumer<DownloadProgress>() {
                    @Override
                    public void accept(@NonNull DownloadProgress progress) throws Exception {
                        onProgress(progress.getCurrent(), progress.getTotal());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Log.e("NewlecturePager", "progress: " + throwable.toString());
                    }
                });
        // The disposable is filed under this object's class name. All live tasks of the same
        // subclass therefore share one container, and unsubscribe on any of them ends progress for
        // all of them.
        RxBus.getInstance().addDisposable(this, disposable);
    }

    public void unsubscribe() {
        RxBus.getInstance().removeDisposable(this);
    }
}
