/*
 * Downloads url into file over HTTP with a Range request, resuming from progress capped at the
 * file's length, and reports to the listener by name. finish starts a worker thread that first
 * waits for the previous worker, so only one thread writes the file at a time. pause and cancel
 * only change status. The copy loop checks status and worker identity on every buffer, so an old
 * or stopped worker quits and reports nothing more.
 */
package app.download.listener;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.evdanix.tool_core.net.ApiHostInterceptor;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 回放包下载：断点续传写入文件。状态 100 等待，200 下载中，300 暂停，400 完成
 */
public class Downloader {
    private final DownloadListener2 listener;
    private final File file;
    private final String url;
    private final String name;
    private volatile int status = 100;
    private volatile long progress;
    private volatile long size;
    private volatile Thread worker;

    public Downloader(DownloadListener2 listener, File file, String url, String name) {
        this.listener = listener;
        this.file = file;
        this.url = url;
        this.name = name;
    }

    /**
     * Takes effect at the next download: progress 5000 with a 3000-byte file resumes at 3000.
     */
    public void resumeFrom(long position) {
        progress = position;
    }

    /** 下载到结束(已在下载或已完成时不做什么) */
    public synchronized void finish() {
        // A paused download whose worker is still alive passes this check, and the new worker
        // joins the old one before it starts.
        if (status == 400 || (worker != null && worker.isAlive() && status == 200)) {
            return;
        }
        setStatus(200);
        Thread previous = worker;
        worker = new Thread(() -> {
            if (previous != null) {
                try {
                    previous.join();
                } catch (InterruptedException e) {
                    return;
                }
            }
            download();
        });
        worker.start();
    }

    private void download() {
        try {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(ApiHostInterceptor.INSTANCE).build();
            long from = file.exists() ? Math.min(progress, file.length()) : 0;
            Request request = new Request.Builder().url(url).header("RANGE", "bytes=" + from + "-").build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new DWLiveException("HTTP " + response.code());
                }
                // Any other success code, such as 200, means the whole file is coming. Writing
                // then restarts at 0, and setLength below drops the old bytes.
                if (response.code() != 206) {
                    from = 0;
                }
                // Resuming at 3000 with Content-Length 7000 gives size 10000.
                size = from + response.body().contentLength();
                listener.onStart(size, name);
                file.getParentFile().mkdirs();
                try (RandomAccessFile out = new RandomAccessFile(file, "rw"); InputStream in = response.body().byteStream()) {
                    // Cuts the file at the resume point, so bytes past it from an earlier run
                    // cannot remain.
                    out.setLength(from);
                    out.seek(from);
                    progress = from;
                    byte[] buffer = new byte[8192];
                    int read;
                    while (status == 200 && worker == Thread.currentThread() && (read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        progress += read;
                        listener.onProgress(progress, size, name);
                    }
                }
            }
            // The loop also ends on pause or replacement. Only a worker that is still current and
            // downloading reports completion.
            if (status == 200 && worker == Thread.currentThread()) {
                // No Content-Length (-1) left size one short of the start; the bytes written are the size.
                if (size < progress) { size = progress; listener.onStart(size, name); }
                setStatus(400);
                listener.onComplete(name);
            }
        } catch (Exception e) {
            if (status == 200 && worker == Thread.currentThread()) {
                setStatus(300);
                // Type 2 is NETWORK_ERROR in CacheKeyGenerator; any other exception is wrapped
                // with its text.
                listener.onError(e instanceof DWLiveException ? (DWLiveException) e : new DWLiveException(String.valueOf(e)), 2);
            }
        }
    }

    public void pause() {
        setStatus(300);
    }

    public void cancel() {
        // Unlike pause, this sets the status without telling the listener.
        status = 300;
    }

    public void setStatus(int newStatus) {
        // Notifies only on a real change, so a repeated pause reports once.
        if (status != newStatus) {
            status = newStatus;
            listener.onStatusChange(name, newStatus);
        }
    }

    public int getStatus() {
        return status;
    }

    public long getProgress() {
        return progress;
    }

    public long getSize() {
        return size;
    }
}
