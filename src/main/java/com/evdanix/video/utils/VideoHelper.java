package com.evdanix.video.utils;

import com.tencent.mars.xlog.Log;

/**
 * 观看记录同步的结果，以及用户是否已关注(领取资料的前提)
 */
public class VideoHelper {
    private static VideoHelper instance;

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

    public void onCompletedDownload(boolean downloaded) {
        Log.e("VideoHelper", "watch records downloaded: " + downloaded);
    }

    public void onErrorDownload(Throwable e) {
        Log.e("VideoHelper", "watch records download failed: " + e);
    }
}
