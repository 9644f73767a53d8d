/*
 * A lazily created singleton that links the host app to the video module. It keeps login and SKU
 * state in one stored UserVideoInfo record (id 1) and keeps flags and URLs in SpUtils preferences.
 * It opens the player, download and cache screens from the application context, and tells the host
 * about events through LocalBroadcastManager intents whose action comes from that stored record.
 * The play methods first merge the caller's info with saveUserInfo and read the record back. They
 * then use UploadBeanDao watch history to pick a lecture and a resume position in milliseconds.
 * Video list requests share the isChangeDownloadApi flag, so a failed request is retried once on
 * the other line.
 */
package com.evdanix.video.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdanix.frame.LoginFacade;
import com.evdanix.frame.SkuFacade;
import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.api.ApiService;
import com.evdanix.video.bean.BaseModle;
import com.evdanix.video.bean.Chapters;
import com.evdanix.video.bean.Course;
import com.evdanix.video.bean.Lecture;
import com.evdanix.video.bean.NormalShareInfo;
import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.cache.NewCacheActivity;
import com.evdanix.video.cache.NewHasCacheActivity;
import com.evdanix.video.constants.VideoConstants;
import com.evdanix.video.db.UploadBeanDao;
import com.evdanix.video.db.UserVideoInfoDao;
import com.evdanix.video.db.VideoListDao;
import com.evdanix.video.download.NewDownloadActivity;
import com.evdanix.video.ijk.LandIjkVideoView;
import com.evdanix.video.rxdownload.utils.VideoDownloadUtils;
import com.evdanix.videotransfer.entity.DuiaSmallVideoBean;
import com.evdanix.videotransfer.listener.SmallVideoCallback;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 视频sdk管理类
 */

public class VideoUtils {
    /**
     * Holds the single shared object; getInstance fills it on first use and every later call
     * returns the same object, so isChangeDownloadApi is shared by all callers.
     */
    public static VideoUtils instance;

    /**
     * Created on first call without locking and reused afterwards; the class has no explicit
     * constructor, so this is the only place the instance is made here.
     */
    public static VideoUtils getInstance() {
        if (instance == null)
            instance = new VideoUtils();
        return instance;
    }

    /**
     * 是否已切换过线路重试
     */
    private boolean isChangeDownloadApi = false;

    /**
     * 分享图标
     */
    public static String getShareIcon() {
        // Returns an empty string when no "share_icon" value has been stored; nothing in this
        // class writes that key.
        return SpUtils.getString(AppContextHolder.getApplication(), "share_icon", "");
    }

    /**
     * 初始化IjkMediaPlayer
     */
    public static void loadIjkLibraries() {
        // Every Throwable is swallowed, including link errors from loading native code, so a
        // missing player library does not stop the caller here.
        try {
            // Passing null makes IjkMediaPlayer use its default library loader; loadLibrariesOnce
            // loads only on its first call, so repeated calls are harmless.
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        } catch (Throwable e) {
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 发送广播
    ///////////////////////////////////////////////////////////////////////////
    /*跳转留存后发出广播*/

    /**
     * @param from 留存场景
     */
    public void sendFocusBroadcast(int from) {
        // Does nothing when no user record has been stored, because the broadcast action is read
        // from that record.
        UserVideoInfo userVideoInfo = UserVideoInfoDao.getInstence().getUser(AppContextHolder.getApplication());
        if (userVideoInfo != null) {
            Intent intent = new Intent();
            intent.setAction(userVideoInfo.getBroadCastAction());  //设置广播action

            // The type is fixed at 20 and the scene number rides along; checkDownloadPermission
            // sends scene 3 when the user has not yet done the focus step.
            intent.putExtra("broadcastMeun", 20);   //传递的数据类型
            intent.putExtra("focus_on_lp_scene", from);   //传递的数据类型
            //发送广播
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(AppContextHolder.getApplication());
            localBroadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * Read back by getVideoAppType, which falls back to 2 when nothing was stored.
     */
    public void setVideoAppType(int appType) {
        SpUtils.putInt(AppContextHolder.getApplication(), "video_apptype", appType);
    }

    /**
     * 打开下载页面
     */
    public void openDownloadActivity() {
        // The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed for
        // startActivity to be allowed.
        Intent intent = new Intent(AppContextHolder.getApplication(), NewDownloadActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getApplication().startActivity(intent);
    }

    /**
     * 同步用户信息
     *
     * @param autoCache 是否自动缓存
     */
    public void syncUserInfo(boolean autoCache) {
        // The user id is narrowed to int, and VIP status is checked against the current SKU id;
        // the autoCache value ends up in setDeleteBaoban through setUserInfo.
        int userId = (int) LoginFacade.getUserId2();
        long fskuId = SkuFacade.getSkuId2(AppContextHolder.getApplication());
        boolean vipUser = LoginFacade.isSkuVip2(fskuId);
        String password = LoginFacade.getPassWord2();
        setUserInfo(userId, vipUser, autoCache, password);
    }

    public void updateDownloadState() {
        // Downloads resume only when the "is_start_cache" preference (written by setStartCache and
        // setAllowAutoCache) is true and NetworkUtils2 allows downloading on the current network;
        // otherwise every queued download is paused.
        boolean isStart = SpUtils.getBoolean(AppContextHolder.getApplication(), "is_start_cache", false);
        if (isStart && NetworkUtils2.isDownloadNetworkAllowed(AppContextHolder.getApplication())) {//网络允许下载
            VideoDownloadUtils.getInstance().updateDowninginfos(0);
        } else {
            try {
                // A failure while pausing is printed and ignored, so this method never throws from
                // this branch.
                VideoDownloadUtils.getInstance().clickPauseAll(VideoDownloadUtils.queryAllDowninginfo(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 重置用户
     */
    public void resetUserInfo() {
        // A user id of 0 counts as logged out: checkDownloadPermission only treats ids above 0 as
        // logged in. The password is cleared to an empty string.
        setUserInfo(0, false, false,"");
    }

    /**
     * 检查缓存条件
     */
    public boolean checkCacheCondition() {
        // Delegates fully to CacheConditionUtils using the application context.
        return CacheConditionUtils.canCache(AppContextHolder.getApplication());
    }

    /**
     * 会员scene
     */
    public boolean isVipXn() {
        // Defaults to false when setVipXn has never been called.
        return SpUtils.getBoolean(AppContextHolder.getApplication(), "vipxn", false);
    }

    public void setVipXn(boolean isVipXn) {
        SpUtils.putBoolean(AppContextHolder.getApplication(), "vipxn", isVipXn);
    }

    /**
     * Saves the caller's info, then reads the stored record back; if that read still gives null, a
     * toast is shown and no screen opens.
     */
    public void playByLectureId(UserVideoInfo userVideoInfo, long leId) {
        saveUserInfo(userVideoInfo, AppContextHolder.getApplication());
        UserVideoInfo userVideoInfo1 = UserVideoInfoDao.getInstence().getUser(AppContextHolder.getApplication());
        if (userVideoInfo1 == null) {
            Toast.makeText(AppContextHolder.getApplication(), "初始化失败！", Toast.LENGTH_LONG).show();
            return;
        }
        // With a lecture id, that lecture is opened; the resume point comes from its latest upload
        // record, or 0 when there is none.
        if (leId > 0) {//有指定课程id
            UploadBean uploadBean = UploadBeanDao.getInstance().findLastOneByLectureId(AppContextHolder.getApplication(), leId, userVideoInfo.getUserId());
            if (uploadBean == null) {//无历史纪录
                PlayActivityStarter.startByLectureId(AppContextHolder.getApplication(), VideoPlayActivity.class, leId, null, 0);
            } else {//有历史纪录
                int p = getPlayPositionMs(uploadBean);
                PlayActivityStarter.startByLectureId(AppContextHolder.getApplication(), VideoPlayActivity.class, leId, null, p);
            }
            return;
        } else {//无指定leId
            // The DAO gets the dictionary code id and the course id in this order and looks up the
            // user's latest record for that course.
            List<Integer> lci = new ArrayList<>();
            lci.add(userVideoInfo.getDicCodeId());
            lci.add(userVideoInfo.getCourseId());
            UploadBean uploadBean = UploadBeanDao.getInstance().findLastOneByCourseId(AppContextHolder.getApplication(), lci, userVideoInfo.getUserId());
            // With no history, the first lecture of the chapter returned for the course is opened
            // at position 0; an empty or null lecture list opens the player with a null lecture.
            if (uploadBean == null) {//无历史纪录,播放该课程下的第一节课
                Chapters chapters = VideoListDao.getInstence(AppContextHolder.getApplication()).getChapterIdByCourseId(AppContextHolder.getApplication(), userVideoInfo);
                if (chapters != null) {
                    ArrayList<Lecture> mLectureList = VideoListDao.getInstence(AppContextHolder.getApplication()).getLectureByChapterId(AppContextHolder.getApplication(), chapters.getId());
                    PlayActivityStarter.startWithLecture(AppContextHolder.getApplication(), VideoPlayActivity.class, null, 0, mLectureList != null && mLectureList.size() > 0 ? mLectureList.get(0) : null, null, 0L);
                } else {
                    PlayActivityStarter.startWithLecture(AppContextHolder.getApplication(), VideoPlayActivity.class, null, 0, null, null, 0L);
                }
            } else {
                // With history, the recorded lecture is loaded and its position is computed from a
                // second lookup by lecture id, using the lecture's own length.
                Lecture lecture = VideoListDao.getInstence(AppContextHolder.getApplication()).getLectureByLectureId(AppContextHolder.getApplication(), uploadBean.getLectureId());
                if (lecture != null) {//播放历史纪录
                    UploadBean ub = UploadBeanDao.getInstance().findUploadBeanByLectureId(lecture.getId(), userVideoInfo.getUserId(), AppContextHolder.getApplication());
                    int p = getLecturePositionMs(lecture, ub);
                    PlayActivityStarter.startWithLecture(AppContextHolder.getApplication(), VideoPlayActivity.class, null, lecture.getChapterId(), lecture, null, p);
                } else {//该课程下没有课程
                    // Reached only when leId is 0 or negative, so that value is what reaches the
                    // player.
                    PlayActivityStarter.startByLectureId(AppContextHolder.getApplication(), VideoPlayActivity.class, leId, null, 0);
                }
            }
        }
    }

    /**
     * Stored under "is_start_234cache"; this class never reads it.
     */
    public void setCache234Started(boolean isBookStarted) {
        SpUtils.putBoolean(AppContextHolder.getApplication(), "is_start_234cache", isBookStarted);
    }

    /**
     * Profiling is ended only when the "isSetDataUrl" preference is true. Only Exception is caught
     * here, so an Error such as a link failure still reaches the caller.
     */
    public static void endPlayerProfile(Context context) {
        try {
            if (SpUtils.getBoolean(context, "isSetDataUrl", false)) {
                IjkMediaPlayer.native_profileEnd();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Paired with getVideoBookAppType, whose default is 2.
     */
    public void setVideoBookAppType(int videoBookAppType) {
        SpUtils.putInt(AppContextHolder.getApplication(), "video_bookapptype", videoBookAppType);
    }

    /**
     * 缓存是否已操作留存
     */
    public void setAlreadyFocusOnLp(boolean already) {
        // Stored under "is_already_focus_on_lp" and read back by isAlreadyFocusOnLp with a default
        // of false.
        SpUtils.putBoolean(AppContextHolder.getApplication(), "is_already_focus_on_lp", already);
    }

    public boolean isAlreadyFocusOnLp() {
        return SpUtils.getBoolean(AppContextHolder.getApplication(), "is_already_focus_on_lp", false);
    }

    public int getVideoBookAppType() {
        return SpUtils.getInt(AppContextHolder.getApplication(), "video_bookapptype", 2);
    }


    /**
     * Only forwards the value to a static setter on LandIjkVideoView, so it affects every player
     * view that reads it.
     */
    public void setTongjiStep(int step) {
        LandIjkVideoView.setTongjiStep(step);
    }

    /**
     * Stored under "video_version"; this class never reads it back.
     */
    public void setVideoVersion(int version) {
        SpUtils.putInt(AppContextHolder.getApplication(), "video_version", version);
    }

    /**
     * 用户切换
     *
     * @param autoCache 是否自动缓存
     */
    public void resetForNewUser(boolean autoCache) {
        // The stored record is updated for the new login first. Then watch records, progress
        // records and all pending uploads are sent for the current user id. Last, any pending book
        // payment is announced.
        syncUserInfo(autoCache);
        UploadServiceManager.getInstance(AppContextHolder.getApplication()).uploadWatchRecords((int) LoginFacade.getUserId2());
        UploadServiceManager.getInstance(AppContextHolder.getApplication()).uploadProgressRecords((int) LoginFacade.getUserId2());
        UploadServiceManager.getInstance(AppContextHolder.getApplication()).uploadAll((int) LoginFacade.getUserId2(), null);
        sendBookComPayBroadcast();
    }

    /**
     * 记录缓存状态，同步时使用
     */
    public void setStartCache(boolean isStart) {
        // Read by updateDownloadState to decide whether to resume or pause downloads.
        SpUtils.putBoolean(AppContextHolder.getApplication(), "is_start_cache", isStart);
    }

    private void sendBookComPayBroadcast() {
        // A pending book order id is kept in preferences; an empty value means there is nothing to
        // announce.
        String comId = SpUtils.getString(AppContextHolder.getApplication(), "videoBookComId", "");
        if (!TextUtils.isEmpty(comId)) {
            // The id is cleared before the broadcast is sent, so each stored id is announced once.
            SpUtils.putString(AppContextHolder.getApplication(), "videoBookComId", "");
            Intent intent = new Intent();
            // The action is built from the package name, so only receivers registered for this
            // app's own action get it; result 5 and the order id are the extras.
            intent.setAction(AppContextHolder.getApplication().getPackageName() + ".book.wxpay");
            intent.putExtra("result", 5);
            intent.putExtra("bookComId", comId);
            LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).sendBroadcast(intent);
        }
    }

    /**
     * @return 是否开启弹窗测试
     */
    public boolean isPopupTestEnabled(Context context) {
        // A missing or empty online value counts as "true", so the popup test is on by default;
        // any value other than "true" turns it off.
        String keyVal = OnlineConfigManager.getInstance().getConfigValue(context, "Pop_ups_test");
        keyVal = StringUtils.isEmpty(keyVal) ? "true" : keyVal;
        return keyVal.equals("true");
    }

    /**
     * 按课节或课程的历史纪录打开播放页
     */
    public void playVideo(UserVideoInfo userVideoInfo, int leId, String videoType) {
        // Works like playByLectureId, but takes an int lecture id and passes videoType, or "视频"
        // when it is null, to the player whenever a lecture was chosen from the chapter list or
        // from history.
        saveUserInfo(userVideoInfo, AppContextHolder.getApplication());
        UserVideoInfo userVideoInfo1 = UserVideoInfoDao.getInstence().getUser(AppContextHolder.getApplication());
        if (userVideoInfo1 == null) {
            Toast.makeText(AppContextHolder.getApplication(), "初始化失败！", Toast.LENGTH_LONG).show();
            return;
        }
        if (leId > 0) {//有指定课程id
            UploadBean uploadBean = UploadBeanDao.getInstance().findLastOneByLectureId(AppContextHolder.getApplication(), leId, userVideoInfo.getUserId());
            if (uploadBean == null) {//无历史纪录
                PlayActivityStarter.startByLectureId(AppContextHolder.getApplication(), VideoPlayActivity.class, leId, null, 0);
            } else {//有历史纪录
                int p = getPlayPositionMs(uploadBean);
                PlayActivityStarter.startByLectureId(AppContextHolder.getApplication(), VideoPlayActivity.class, leId, null, p);
            }
            return;
        } else {//无指定leId
            List<Integer> lci = new ArrayList<>();
            lci.add(userVideoInfo.getDicCodeId());
            lci.add(userVideoInfo.getCourseId());
            UploadBean uploadBean = UploadBeanDao.getInstance().findLastOneByCourseId(AppContextHolder.getApplication(), lci, userVideoInfo.getUserId());
            // With no history and a known chapter, its first lecture starts at 0 with the type;
            // with no chapter, the plain starter runs without a type.
            if (uploadBean == null) {//无历史纪录,播放该课程下的第一节课
                Chapters chapters = VideoListDao.getInstence(AppContextHolder.getApplication()).getChapterIdByCourseId(AppContextHolder.getApplication(), userVideoInfo);
                if (chapters != null) {
                    ArrayList<Lecture> mLectureList = VideoListDao.getInstence(AppContextHolder.getApplication()).getLectureByChapterId(AppContextHolder.getApplication(), chapters.getId());
                    String no = videoType != null ? videoType : "视频";
                    PlayActivityStarter.startWithLectureAndType(AppContextHolder.getApplication(), VideoPlayActivity.class, 0, mLectureList != null && mLectureList.size() > 0 ? mLectureList.get(0) : null, null, 0L, no);
                } else {
                    PlayActivityStarter.startWithLecture(AppContextHolder.getApplication(), VideoPlayActivity.class, null, 0, null, null, 0L);
                }
            } else {
                Lecture lecture = VideoListDao.getInstence(AppContextHolder.getApplication()).getLectureByLectureId(AppContextHolder.getApplication(), uploadBean.getLectureId());
                if (lecture != null) {//播放历史纪录
                    UploadBean ub = UploadBeanDao.getInstance().findUploadBeanByLectureId(lecture.getId(), userVideoInfo.getUserId(), AppContextHolder.getApplication());
                    int p = getLecturePositionMs(lecture, ub);
                    String no = videoType != null ? videoType : "视频";
                    PlayActivityStarter.startWithLectureAndType(AppContextHolder.getApplication(), VideoPlayActivity.class, lecture.getChapterId(), lecture, null, p, no);
                } else {//该课程下没有课程
                    // The course had history but its lecture is no longer in the local list, so
                    // the non-positive leId is passed on with position 0.
                    PlayActivityStarter.startByLectureId(AppContextHolder.getApplication(), VideoPlayActivity.class, leId, null, 0);
                }
            }
        }

    }


    /**
     * 播放进度
     */
    public int getPlayPositionMs(UploadBean uploadBean) {
        // Progress is a percentage string and the length is whole seconds, or a value containing
        // ':' that NetworkUtils2.timeToSeconds converts. Example: progress "25" and length "600"
        // give 25*600/100 = 150 seconds, which is 150000 ms. Null records or empty fields give 0,
        // and text that is not a number throws NumberFormatException to the caller.
        int videoposition = 0;
        if (uploadBean != null && !TextUtils.isEmpty(uploadBean.getProgress()) && !TextUtils.isEmpty(uploadBean.getVideoLength())) {
            if (uploadBean.getVideoLength().contains(":")) {
                // The float product is cut to whole seconds before the multiply by 1000, so a
                // resume point always lands on a whole second.
                videoposition = (int) (Float.valueOf(uploadBean.getProgress()) * ((int) NetworkUtils2.timeToSeconds(uploadBean.getVideoLength())) / 100);
            } else {
                videoposition = (int) (Float.valueOf(uploadBean.getProgress()) * (Integer.parseInt(uploadBean.getVideoLength())) / 100);
            }
            videoposition = videoposition * 1000;
            Log.e("VideoUtils", "videoLength:" + uploadBean.getVideoLength() + " progress:" + uploadBean.getProgress() + " videposition:" + videoposition + " lectureId:" + uploadBean.getLectureId());
        }
        return videoposition;
    }

    /**
     * Same arithmetic as getPlayPositionMs, taken from raw strings and without logging. Example:
     * "50" and "90" give 45 seconds, which is 45000 ms.
     */
    public int getPositionMsFromProgress(String progress, String videoLength) {
        int videoposition = 0;
        if (!TextUtils.isEmpty(progress) && !TextUtils.isEmpty(videoLength)) {
            if (videoLength.contains(":")) {
                videoposition = (int) (Float.valueOf(progress) * ((int) NetworkUtils2.timeToSeconds(videoLength)) / 100);
            } else {
                videoposition = (int) (Float.valueOf(progress) * (Integer.parseInt(videoLength)) / 100);
            }
            videoposition = videoposition * 1000;
        }
        return videoposition;
    }

    /**
     * Uses the lecture's length instead of the record's. A progress of exactly "100" returns 0, so
     * a finished lecture starts again from the beginning; other spellings such as "100.0" still
     * give the full length.
     */
    public int getLecturePositionMs(Lecture lecture, UploadBean uploadBean) {
        int videoposition = 0;
        if (lecture != null && uploadBean != null && !TextUtils.isEmpty(uploadBean.getProgress()) && !uploadBean.getProgress().equals("100") && !TextUtils.isEmpty(lecture.getVideoLength())) {
            if (lecture.getVideoLength().contains(":")) {
                videoposition = (int) (Float.valueOf(uploadBean.getProgress()) * ((int) NetworkUtils2.timeToSeconds(lecture.getVideoLength())) / 100);
            } else {
                videoposition = (int) (Float.valueOf(uploadBean.getProgress()) * (Integer.parseInt(lecture.getVideoLength())) / 100);
            }
            videoposition = videoposition * 1000;
            Log.e("VideoUtils", "videoLength:" + lecture.getVideoLength() + " progress:" + uploadBean.getProgress() + " videposition:" + videoposition + " lectureId:" + lecture.getId());
        }
        return videoposition;
    }

    /**
     * 检测下载权限
     */
    public boolean checkDownloadPermission(Context con, int courseId, int fskuId) {
        // With no active or available network this returns false at once, before the course or
        // user is checked; a missing course or user record also gives false, without a toast.
        ConnectivityManager mng = (ConnectivityManager) AppContextHolder.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = mng.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isAvailable()) {
            return false;
        }
        UserVideoInfo userVideoInfo = UserVideoInfoDao.getInstence().getUser(AppContextHolder.getApplication());
        Course course = VideoListDao.getInstence(AppContextHolder.getApplication()).getCourseById(AppContextHolder.getApplication(), courseId, fskuId);
        if (course != null && userVideoInfo != null) {
            // Allowed courses that need no login return true straight away. A course that forbids
            // downloads shows a toast and returns false.
            if (course.isAllowDownLoad()) {//课程允许下载
                if (course.isLoginOfDownload()) {//需要登录
                    if (userVideoInfo.getUserId() > 0) {

                        // When the popup test is off, only the VIP rule is checked. When it is on,
                        // the user must first have done the focus step (VideoHelper); until then a
                        // scene-3 focus broadcast is sent and the method falls through to false.
                        if (!isPopupTestEnabled(con)) {
                            // A VIP-only course blocks downloads for a user who is not VIP, with a
                            // toast; every other logged-in case returns true.
                            if (userVideoInfo.isCheckvip() && !userVideoInfo.isVipUser()) {  //vip课程需要判断用户是否是vip
                                Toast.makeText(AppContextHolder.getApplication(), "抱歉，非vip用户暂不提供下载", Toast.LENGTH_LONG).show();
                                return false;
                            }
                            return true;
                        } else {
                            if (VideoHelper.getInstance().isAlreadyFocusOn()) {
                                if (userVideoInfo.isCheckvip() && !userVideoInfo.isVipUser()) {  //vip课程需要判断用户是否是vip
                                    Toast.makeText(AppContextHolder.getApplication(), "抱歉，非vip用户暂不提供下载", Toast.LENGTH_LONG).show();
                                    return false;
                                }
                                return true;
                            } else {
                                VideoUtils.getInstance().sendFocusBroadcast(3);
                            }
                        }
                    } else {
                        // For a logged-out user, a type-14 broadcast is sent with fskuId in the
                        // courseId slot. Type 14 matches no branch there, so only broadcastMeun is
                        // attached. The result is false.
                        sendBroadcastWithExtras(14, null, null, "", 0, "", fskuId);
                    }
                } else {
                    return true;
                }
            } else {
                Toast.makeText(AppContextHolder.getApplication(), "抱歉，暂不提供下载", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return false;
    }

    public void sendBroadcast(int broadcastMeun, String videoName, String videoPicUrl, String position) {
        // Shortcut that sends no xn values and a course id of 0.
        sendBroadcastWithExtras(broadcastMeun, videoName, videoPicUrl, position, 0, "", 0);
    }

    /**
     * @param broadcastMeun 广播类型
     * @param videoName     课程名称
     * @param videoPicUrl   课程图片
     */
    public void sendBroadcastWithExtras(int broadcastMeun, String videoName, String videoPicUrl, String position, int xnSku, String xnId, int courseId) {
        // Nothing is sent without a stored user record. The action is set only when it is
        // non-null, and broadcastMeun is always attached after the type-specific extras.
        UserVideoInfo userVideoInfo = UserVideoInfoDao.getInstence().getUser(AppContextHolder.getApplication());
        if (userVideoInfo != null) {
            Intent intent = new Intent();
            if (userVideoInfo.getBroadCastAction() != null)
                intent.setAction(userVideoInfo.getBroadCastAction());  //设置广播action
            if (broadcastMeun == 1) {

            } else if (broadcastMeun == 3) {
                intent.putExtra("courseId", courseId);
                intent.putExtra("videoName", videoName == null ? "" : videoName);
                intent.putExtra("videoPicUrl", videoPicUrl == null ? "" : videoPicUrl);
            } else if (broadcastMeun == 2) {
                intent.putExtra("position", position);
            } else if (broadcastMeun == 5) {
                intent.putExtra("position", position);
            } else if (broadcastMeun == 4 || broadcastMeun == 5) {

            } else if (broadcastMeun == 11 || broadcastMeun == 12) {
                intent.putExtra("xnId", xnId);
                intent.putExtra("xnSku", xnSku);
            } else if (broadcastMeun == 13) {
                intent.putExtra("skuId", xnSku);
            }
            intent.putExtra("broadcastMeun", broadcastMeun);   //传递的数据类型
            //发送广播
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(AppContextHolder.getApplication());
            localBroadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * 发送广告的广播
     *
     * @param type      广播类型
     * @param bannerUrl 广告地址
     */
    public void sendAdBannerBroadcast(int type, String bannerUrl) {
        // Nothing is sent without a stored user; the banner address goes out unchanged, even when
        // null.
        UserVideoInfo userVideoInfo = UserVideoInfoDao.getInstence().getUser(AppContextHolder.getApplication());
        if (userVideoInfo != null) {
            Intent intent = new Intent();
            intent.setAction(userVideoInfo.getBroadCastAction());  //设置广播action
            intent.putExtra("adbannerUrl", bannerUrl);
            intent.putExtra("broadcastMeun", type);   //传递的数据类型
            //发送广播
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(AppContextHolder.getApplication());
            localBroadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * 发送指定类型的广播
     *
     * @param type 广播类型
     */
    public void sendMenuBroadcast(int type) {
        // Carries only the type, under the action stored in the user record.
        UserVideoInfo userVideoInfo = UserVideoInfoDao.getInstence().getUser(AppContextHolder.getApplication());
        if (userVideoInfo != null) {
            Intent intent = new Intent();
            intent.setAction(userVideoInfo.getBroadCastAction());  //设置广播action
            intent.putExtra("broadcastMeun", type);   //传递的数据类型
            //发送广播
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(AppContextHolder.getApplication());
            localBroadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * 发送观看时长的广播
     *
     * @param type 广播类型
     */
    public void sendWatchTimeBroadcast(int type, int watchTime) {
        // The watch time travels under the key "videoWatchTIme" with the capital I, which
        // receivers must match.
        UserVideoInfo userVideoInfo = UserVideoInfoDao.getInstence().getUser(AppContextHolder.getApplication());
        if (userVideoInfo != null) {
            Intent intent = new Intent();
            intent.setAction(userVideoInfo.getBroadCastAction());  //设置广播action
            intent.putExtra("videoWatchTIme", watchTime);
            intent.putExtra("broadcastMeun", type);   //传递的数据类型
            //发送广播
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(AppContextHolder.getApplication());
            localBroadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * 发送广告的广播
     *
     * @param type      广播类型
     * @param bannerUrl 广告地址
     */
    public void sendAdClassifyBroadcast(int type, int classify, String bannerUrl) {
        // Like sendAdBannerBroadcast, with an extra ad classify number.
        UserVideoInfo userVideoInfo = UserVideoInfoDao.getInstence().getUser(AppContextHolder.getApplication());
        if (userVideoInfo != null) {
            Intent intent = new Intent();
            intent.setAction(userVideoInfo.getBroadCastAction());  //设置广播action
            intent.putExtra("adclassify", classify);
            intent.putExtra("adbannerUrl", bannerUrl);
            intent.putExtra("broadcastMeun", type);   //传递的数据类型
            //发送广播
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(AppContextHolder.getApplication());
            localBroadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * Only type 3 adds share data, and it reads shareInfo, so shareInfo must not be null for that
     * type; other types send only broadcastMeun.
     */
    public void sendShareBroadcast(int broadcastMeun, String videoName, String videoPicUrl, long lectureId, int courseId, int mskuId, int appType, NormalShareInfo shareInfo) {
        UserVideoInfo userVideoInfo = UserVideoInfoDao.getInstence().getUser(AppContextHolder.getApplication());
        if (userVideoInfo != null) {
            Intent intent = new Intent();
            if (userVideoInfo.getBroadCastAction() != null)
                intent.setAction(userVideoInfo.getBroadCastAction());  //设置广播action
            if (broadcastMeun == 3) {
                intent.putExtra("videoName", videoName == null ? "" : videoName);
                intent.putExtra("videoPicUrl", videoPicUrl == null ? "" : videoPicUrl);
                StringBuilder builder = new StringBuilder();
                builder.append(shareInfo.getTxLink() == null ? "" : shareInfo.getTxLink());

                // The join is chosen from txLink: no '?' adds "?courseId=", a trailing '?' adds
                // "courseId=", and any other '?' adds "&courseId=". Example: "L?x=1" with course
                // 7, lecture 9, SKU 2, app type 1 becomes
                // "L?x=1&courseId=7&lectureId=9&skuId=2&appType=1". A null link starts from an
                // empty string.
                if (shareInfo.getTxLink() != null && shareInfo.getTxLink().contains("?")) {
                    if (shareInfo.getTxLink().endsWith("?"))
                        builder.append("courseId=");
                    else
                        builder.append("&courseId=");
                } else
                    builder.append("?courseId=");
                String txlink = builder.append(courseId).append("&lectureId=").append(lectureId).append("&skuId=").append(mskuId).append("&appType=").append(appType).toString();

                intent.putExtra("courseId", courseId);
                intent.putExtra("otherUrl", txlink); //邀请好友链接

                //普通分享
                intent.putExtra("shareContent", shareInfo.getTxContent()); // 微信/qq分享内容
                intent.putExtra("shareIcon", shareInfo.getTxUrl()); // 微信/qq分享图标
                intent.putExtra("shareTitle", shareInfo.getTxTitle());//微信分享标题
                //微博分享
                intent.putExtra("weiboContent", shareInfo.getWeiboContent()); //微博分享内容
                intent.putExtra("weiboUrl", shareInfo.getWeiboLink());   //微博跳转链接

            }
            intent.putExtra("broadcastMeun", broadcastMeun);   //传递的数据类型
            //发送广播
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(AppContextHolder.getApplication());
            localBroadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * 设置视频自动缓存
     *
     * @param isStartCache 是否开启自动缓存
     */
    public void setAllowAutoCache(boolean isStartCache) {
        // Creates record id 1 when none exists. It writes the flag both to the record and to the
        // "is_start_cache" preference that updateDownloadState reads.
        UserVideoInfo userVideoInfo = UserVideoInfoDao.getInstence().getUser(AppContextHolder.getApplication());
        if (userVideoInfo == null) {
            userVideoInfo = new UserVideoInfo();
            userVideoInfo.setId(1);
        }
        userVideoInfo.setAllowAutoCache(isStartCache);
        setStartCache(isStartCache);
        UserVideoInfoDao.getInstence().setUser(AppContextHolder.getApplication(), userVideoInfo);
    }

    /**
     * Only password, user id, VIP status and the auto-cache value are overwritten; every other
     * field of an existing record is kept.
     */
    public void setUserInfo(int userId, boolean isVipUser, boolean autoCache, String password) {
        UserVideoInfo userVideoInfo = UserVideoInfoDao.getInstence().getUser(AppContextHolder.getApplication());
        if (userVideoInfo == null) {
            userVideoInfo = new UserVideoInfo();
            userVideoInfo.setId(1);
        }
        userVideoInfo.setPassword(password);
        userVideoInfo.setUserId(userId);
        userVideoInfo.setVipUser(isVipUser);//是否是vipuser
        userVideoInfo.setDeleteBaoban(autoCache);
        UserVideoInfoDao.getInstence().setUser(AppContextHolder.getApplication(), userVideoInfo);
    }

    /**
     * Merges the caller's values into the stored record. Password, rskuId and VIP status come from
     * LoginFacade and SkuFacade, not from the argument. The argument must not be null.
     */
    public void saveUserInfo(UserVideoInfo userVideoInfo, Context mContext) {
        UserVideoInfo userVideoInfo1 = UserVideoInfoDao.getInstence().getUser(AppContextHolder.getApplication());
        if (userVideoInfo1 == null) {
            userVideoInfo1 = new UserVideoInfo();
            userVideoInfo1.setId(1);
        }
        userVideoInfo1.setUserId(userVideoInfo.getUserId());
        userVideoInfo1.setPassword(LoginFacade.getPassWord2());
        userVideoInfo1.setShowChapterName(userVideoInfo.getShowChapterName());
        userVideoInfo1.setIsAllowDownload(userVideoInfo.getIsAllowDownload());
        userVideoInfo1.setIsVipCourse(userVideoInfo.getIsVipCourse());
        // A course id of 0 or less leaves the course already stored in place, so callers without a
        // course keep the previous one.
        if (userVideoInfo.courseId > 0)
            userVideoInfo1.setCourseId(userVideoInfo.courseId);

        userVideoInfo1.setSkuId(userVideoInfo.getSkuId());  //fskuid
        userVideoInfo1.setRskuId((int) SkuFacade.getSkuId2(mContext)); //rskuid
        userVideoInfo1.setVipUser(LoginFacade.isSkuVip2(SkuFacade.getSkuId2(mContext)));

        userVideoInfo1.setWebViewType(userVideoInfo.getWebViewType());
        userVideoInfo1.setBroadCastAction(userVideoInfo.getBroadCastAction());
        userVideoInfo1.setIsAdVipState(userVideoInfo.getIsAdVipState());
        userVideoInfo1.setIsAdVideoBook(userVideoInfo.getIsAdVideoBook());
        UserVideoInfoDao.getInstence().setUser(mContext, userVideoInfo1);
    }

    /**
     * 打开缓存页面
     */
    public void openCacheActivity(UserVideoInfo userVideoInfo) {
        // Saves the passed info before the cache screen starts.
        saveUserInfo(userVideoInfo, AppContextHolder.getApplication());
        Intent intent = new Intent(AppContextHolder.getApplication(), NewCacheActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getApplication().startActivity(intent);
    }

    /**
     * 打开已经缓存页面
     */
    public void openHasCacheActivity(int fskuid, int courseId, int RskuId) {
        Intent intent = new Intent(AppContextHolder.getApplication(), NewHasCacheActivity.class);
        // The fskuid goes under "diccodeId" and RskuId under "skuId".
        intent.putExtra("diccodeId", fskuid);
        intent.putExtra("courseId", courseId);
        intent.putExtra("skuId", RskuId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getApplication().startActivity(intent);
    }

    public int getVideoAppType() {
        // Returns 2 when setVideoAppType has never been called.
        return SpUtils.getInt(AppContextHolder.getApplication(), "video_apptype", 2);
    }

    /**
     * 保存后台配置的api地址
     */
    public void saveApiUrls(String duiaUrl, String tuUrl, String duiaVideoUrl, String configUrl) {
        // VideoConstants.DEFAULT_DOWNLOAD_TYPE picks the preference key for the first URL:
        // "api_duia_url" when it is 1, "api_ruhang_url" otherwise. The other three URLs always go
        // to fixed keys.
        if (VideoConstants.DEFAULT_DOWNLOAD_TYPE == 1)
            SpUtils.putString(AppContextHolder.getApplication(), "api_duia_url", duiaUrl);
        else
            SpUtils.putString(AppContextHolder.getApplication(), "api_ruhang_url", duiaUrl);
        SpUtils.putString(AppContextHolder.getApplication(), "api_tu_url", tuUrl);
        SpUtils.putString(AppContextHolder.getApplication(), "api_duia_video_url", duiaVideoUrl);
        SpUtils.putString(AppContextHolder.getApplication(), "api_config_url", configUrl);
    }

    /**
     * 获取视频列表
     */
    public void fetchVideoList(final Context context, final String tag, final SmallVideoCallback callback) {
        String keyVal = OnlineConfigManager.getInstance().getConfigValue(context, "duiaVideoLine");
        final int duiaVideoLine = keyVal.isEmpty() || keyVal.equals("1") ? 1 : 2;

        String videoTypeKeyVal = OnlineConfigManager.getInstance().getConfigValue(context, "duiaVideoType");
        final int duiaVideoType = videoTypeKeyVal.isEmpty() || videoTypeKeyVal.equals("1") ? 1 : 2;

        // Cleared for each new fetch, so every fetchVideoList call gets one retry on the other
        // line.
        isChangeDownloadApi = false;

        requestVideoList(context, duiaVideoLine, duiaVideoType, tag, callback);
    }

    /**
     * 请求视频列表，失败时切换到另一条线路重试一次
     */
    public void requestVideoList(final Context context, final int duiaVideoLine, final int duiaVideoType, final String tag, final SmallVideoCallback callback) {
        // The request runs on a new thread and the result comes back on the main thread, so the
        // callback may touch the UI.
        ApiService.getInstance(context).getSmallVideoList(duiaVideoLine, duiaVideoType, tag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .subscribe(new Observer<BaseModle<List<DuiaSmallVideoBean>>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseModle<List<DuiaSmallVideoBean>> modle) {
                        // A null model calls neither callback. State 0 passes resInfo to
                        // onSuccess; any other state counts as a failure.
                        if (modle != null) {
                            if (modle.getState() == 0) {
                                List<DuiaSmallVideoBean> beans = modle.getResInfo();
                                callback.onSuccess(beans);
                            } else {
                                if (!isChangeDownloadApi) {
                                    isChangeDownloadApi = true;
                                    //切换到另一条线路
                                    int resetLine = duiaVideoLine == 1 ? 2 : 1;
                                    requestVideoList(context, resetLine, duiaVideoType, tag, callback);
                                } else {
                                    callback.onFailure(new Throwable(modle.getStateInfo()));
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parse error follows the same single-retry rule. When
                        // requestVideoList is called directly, the flag keeps its old value, so
                        // after an earlier retry an error goes straight to onFailure.
                        if (!isChangeDownloadApi) {
                            isChangeDownloadApi = true;
                            //切换到另一条线路
                            int resetLine = duiaVideoLine == 1 ? 2 : 1;
                            requestVideoList(context, resetLine, duiaVideoType, tag, callback);
                        } else {
                            callback.onFailure(e);
                        }
                    }
                });
    }

    public int getLivingStep(Context context) {
        // Parses the "living_step" online value as an int and returns 120 when it is empty; a
        // value that is not a number throws NumberFormatException.
        String keyVal = OnlineConfigManager.getInstance().getConfigValue(context, "living_step");
        if (!keyVal.isEmpty()) {
            return Integer.parseInt(keyVal);
        } else {
            return 120;
        }
    }
}
