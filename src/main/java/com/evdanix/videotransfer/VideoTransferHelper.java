package com.evdanix.videotransfer;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * What other modules ask of the video module: the user's sign-in and cache settings. The video
 * module (com.evdanix.video.utils.VideoUtils) is reached by name, like the other module bridges;
 * a failure is only logged.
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
        callVideoUtils("resetForNewUser", autoCache);
    }

    /** The user signed out: the video module's user becomes the guest. */
    public void quitLogin() {
        callVideoUtils("resetUserInfo");
    }

    public void setAllowCacheAuto(boolean allow) {
        callVideoUtils("setAllowAutoCache", allow);
    }

    /** Whether caching may run on 2G/3G/4G. */
    public void setAllow234GCache(boolean allow) {
        callVideoUtils("setCache234Started", allow);
    }

    private static void callVideoUtils(String name, Object... args) {
        try {
            Class<?> cls = Class.forName("com.evdanix.video.utils.VideoUtils");
            Object videoUtils = cls.getMethod("getInstance").invoke(null);
            Class<?>[] types = new Class<?>[args.length];
            for (int i = 0; i < args.length; i++) {
                types[i] = boolean.class;
            }
            Method m = cls.getMethod(name, types);
            m.invoke(videoUtils, args);
        } catch (Throwable e) {
            Log.e("VideoTransferHelper", "VideoUtils." + name + ": " + e);
        }
    }
}
