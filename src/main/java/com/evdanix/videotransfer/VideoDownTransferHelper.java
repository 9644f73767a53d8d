/*
 * Keeps one process-wide instance that forwards cache queries to an implementation loaded by class
 * name on first use. If loading or the cast fails, the error is logged, impl stays null and each
 * query returns null. The next call tries the load again.
 */
package com.evdanix.videotransfer;

import android.util.Log;

import com.evdanix.videotransfer.entity.DownLoadCourse;
import com.evdanix.videotransfer.entity.DownLoadVideo;

import java.util.List;

/**
 * 其它模块取视频缓存：视频模块的 VideoTransferImpl 按类名取得，取不到时只记日志
 */
public class VideoDownTransferHelper {
    private static volatile VideoDownTransferHelper instance;
    private VideoDownTransferInterFace impl;

    public static VideoDownTransferHelper getInstance() {
        if (instance == null) {
            // Double-checked locking on the volatile field creates the instance only once, even
            // when threads race.
            synchronized (VideoDownTransferHelper.class) {
                if (instance == null) {
                    instance = new VideoDownTransferHelper();
                }
            }
        }
        return instance;
    }

    private VideoDownTransferInterFace impl() {
        if (impl == null) {
            try {
                impl = (VideoDownTransferInterFace) Class.forName("com.evdanix.video.utils.VideoTransferImpl").newInstance();
            } catch (Throwable e) {
                Log.e("VideoDownTransferHelper", "VideoTransferImpl: " + e);
            }
        }
        return impl;
    }

    public List<DownLoadCourse> getDownloadedCourseByLG(int productId) {
        // impl() loads the implementation and returns it; the field is read directly only after
        // that call returned non-null.
        return impl() == null ? null : impl.getDownloadedCourseByLG(productId);
    }

    public List<DownLoadVideo> getCacheVideo(int productId, int skuId) {
        return impl() == null ? null : impl.getCacheVideo(productId, skuId);
    }
}
