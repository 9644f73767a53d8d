package com.evdanix.videotransfer;

import android.util.Log;

import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.utils.UploadServiceManager;
import com.evdanix.video.utils.VideoHelper;
import com.evdanix.video.utils.VideoUtils;
import com.evdanix.videotransfer.listener.TransferCallback;

import java.lang.reflect.Method;
import java.util.Map;

import com.evdanix.videotransfer.listener.TongjiV1Listener;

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

    /** Seconds between a class video's progress reports, and where they go. */
    private int classVideoTongjiTime;
    private TongjiV1Listener classVideoTongjiListener;

    /** The next class video reports its progress every time seconds to the listener. */
    public void setClassVideoTongjiCallback(int time, TongjiV1Listener listener) {
        classVideoTongjiTime = time;
        classVideoTongjiListener = listener;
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

    /** Fetches the user's watch history from the server; the callback hears when the sync is done or failed. */
    public void downloadVideoHistory(int userId, Map<?, Integer> courseTypes, TransferCallback callback) {
        VideoHelper.getInstance().setTransferCallback(callback);
        UploadServiceManager.getInstance(ApplicationsHelper.getContext()).uploadAll(userId, courseTypes);
    }

    /** Opens the player on a lecture of a course (the user record is saved for the video module first). */
    public void gotoVideoPlay(boolean showChapterName, boolean allowDownload, int dicCodeId, int courseId, int lectureId, int skuId, int webViewType) {
        UserVideoInfo user = new UserVideoInfo();
        user.setUserId((int) com.evdanix.frame.LoginFacade.getUserId2());
        user.setShowChapterName(showChapterName);
        user.setIsAllowDownload(allowDownload);
        user.setDicCodeId(dicCodeId);
        user.setCourseId(courseId);
        user.setSkuId(skuId);
        user.setWebViewType(webViewType);
        user.setBroadCastAction(ApplicationsHelper.getContext().getPackageName() + ".videoReceiver.action");
        VideoUtils.getInstance().playVideo(user, lectureId, null);
    }

    /** The play position (ms) a watch record's progress percentage stands for. */
    public int getVideposition(String progress, String videoLength) {
        return VideoUtils.getInstance().getPositionMsFromProgress(progress, videoLength);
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
