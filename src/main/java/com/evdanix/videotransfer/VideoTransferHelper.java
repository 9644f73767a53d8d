package com.evdanix.videotransfer;

import com.evdanix.video.utils.VideoUtils;

/**
 * What other modules ask of the video module: the user's sign-in and cache settings.
 */
public class VideoTransferHelper {
    private static volatile VideoTransferHelper instance;

    public static VideoTransferHelper getInstance() {
        if (instance == null) {
            synchronized (VideoTransferHelper.class) {
                if (instance == null) {
                    instance = new VideoTransferHelper();
                }
            }
        }
        return instance;
    }

    /** A user signed in: store them for the video module and upload their records. */
    public void login(boolean autoCache) {
        VideoUtils.getInstance().resetForNewUser(autoCache);
    }

    /** The user signed out: the video module's user becomes the guest. */
    public void quitLogin() {
        VideoUtils.getInstance().resetUserInfo();
    }

    public void setAllowCacheAuto(boolean allow) {
        VideoUtils.getInstance().setAllowAutoCache(allow);
    }

    /** Whether caching may run on 2G/3G/4G. */
    public void setAllow234GCache(boolean allow) {
        VideoUtils.getInstance().setCache234Started(allow);
    }
}
