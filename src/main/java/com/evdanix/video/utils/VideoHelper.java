/*
 * Receives the results of watch-record sync. Upload results are only logged; download results are
 * also posted to the main thread for the callback another module sets. isAlreadyFocusOn passes the
 * follow check on to VideoUtils.
 */
package com.evdanix.video.utils;

import android.os.Handler;
import android.os.Looper;

import com.evdanix.videotransfer.listener.TransferCallback;
import com.tencent.mars.xlog.Log;

/**
 * 观看记录同步的结果(取回的结果交给其它模块设的回调)，以及用户是否已关注(领取资料的前提)
 */
public class VideoHelper {
    private static VideoHelper instance;
    private TransferCallback transferCallback;

    public static VideoHelper getInstance() {
        if (instance == null) {
            instance = new VideoHelper();
        }
        return instance;
    }

    public boolean isAlreadyFocusOn() {
        return VideoUtils.getInstance().isAlreadyFocusOnLp();
    }

    public void onCompletedUpload(boolean uploaded) {
        Log.e("VideoHelper", "watch records uploaded: " + uploaded);
    }

    public void onErrorUpload(Throwable e) {
        Log.e("VideoHelper", "watch records upload failed: " + e);
    }

    public void setTransferCallback(TransferCallback callback) {
        transferCallback = callback;
    }

    /** The sync's answer comes on a worker thread; the callback hears it on the main thread, where it shows the result. */
    public void onCompletedDownload(boolean downloaded) {
        Log.e("VideoHelper", "watch records downloaded: " + downloaded);
        // The callback is copied to a local first, so a later setTransferCallback does not change
        // which callback hears this result, and a null check cannot race with the post.
        final TransferCallback callback = transferCallback;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onStateChanged(downloaded));
        }
    }

    public void onErrorDownload(Throwable e) {
        Log.e("VideoHelper", "watch records download failed: " + e);
        final TransferCallback callback = transferCallback;
        if (callback != null) {
            // Errors reach the callback on the main thread, the same way results do.
            new Handler(Looper.getMainLooper()).post(() -> callback.onError(e));
        }
    }
}
