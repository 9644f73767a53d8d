/*
 * Plays one course's lecture videos in a MyIjkVideoView. It picks the lecture from the launching
 * intent (extras or a data URI), loads the course video list and the tab/action/ad configuration
 * from the network with a disk-cache fallback, and plays either a downloaded file or server URLs,
 * switching video line once on failure. Lifecycle callbacks, Rx callbacks, broadcast receivers and
 * the pager controllers all share mutable state: lectureId, videoId, cachedPath, localPath,
 * videoLine, lectures and the four entity lists. The controllers reach that state through public
 * fields and the static instance. setContentLayout must run before initResources, which needs
 * appContext and cacheManager. initResources must run before initViews, which reads the userInfo
 * that initDaos loads.
 */
package com.evdanix.video;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.video.api.ApiService;
import com.evdanix.video.api.SafeHandler;
import com.evdanix.video.base.BaseActivity;
import com.evdanix.video.base.BaseNavAdapter;
import com.evdanix.video.base.PagerItem;
import com.evdanix.video.bean.BaseModle;
import com.evdanix.video.bean.Chapters;
import com.evdanix.video.bean.ConsultBean;
import com.evdanix.video.bean.Course;
import com.evdanix.video.bean.DownLoadCourse;
import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.bean.DownloadInfoBean;
import com.evdanix.video.bean.Lecture;
import com.evdanix.video.bean.NavigatEntity;
import com.evdanix.video.bean.ReloadVideo;
import com.evdanix.video.bean.ShareInfo;
import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.Video;
import com.evdanix.video.bean.VideoUrlBean;
import com.evdanix.video.cache.ACache;
import com.evdanix.video.cache.NewCacheActivity;
import com.evdanix.video.constants.VideoConstants;
import com.evdanix.video.db.CourseDao;
import com.evdanix.video.db.DownLoadCourseDao;
import com.evdanix.video.db.DownLoadVideoDao;
import com.evdanix.video.db.UploadBeanDao;
import com.evdanix.video.db.UserVideoInfoDao;
import com.evdanix.video.db.VideoListDao;
import com.evdanix.video.download.task.RxBus;
import com.evdanix.video.ijk.MyIjkVideoView;
import com.evdanix.video.ijk.VideoPlayerService;
import com.evdanix.video.pager.InfoController;
import com.evdanix.video.pager.NavigatorController;
import com.evdanix.video.pager.VideoListPager;
import com.evdanix.video.rxdownload.utils.VideoDownloadUtils;
import com.evdanix.video.utils.AppContextHolder;
import com.evdanix.video.utils.DeviceUtils;
import com.evdanix.video.utils.FileUtils;
import com.evdanix.video.utils.ImageLoader;
import com.evdanix.video.utils.NetworkUtils2;
import com.evdanix.video.utils.SdCardPrefs;
import com.evdanix.video.utils.SpUtils;
import com.evdanix.video.utils.ToastUtils;
import com.evdanix.video.utils.UploadManager;
import com.evdanix.video.utils.UploadServiceManager;
import com.evdanix.video.utils.VideoUtils;
import com.evdanix.video.videoplay.FunctionFragment;
import com.evdanix.video.view.DownloadPopup;
import com.evdanix.video.view.Pop_SellBook;
import com.evdanix.video.view.Pop_complain;
import com.evdanix.videotransfer.entity.ScreenOrientationEvent;
import com.evdanix.videotransfer.entity.VideoRefreshEvent;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoPlayActivity extends BaseActivity {
    /**
     * Disk cache kept in "MyACache" under the files directory and opened in setContentLayout. It
     * holds the per-sku configuration lists, the share info JSON and the "reloadlist" JSON, so it
     * must exist before initResources, loadCourseConfig or onResume touch it.
     */
    private ACache cacheManager;
    /**
     * Set in setContentLayout and cleared in onDestroy, so getInstance returns null before
     * creation and after destruction. Callers and network helpers that pass it as a context must
     * allow for that.
     */
    private static VideoPlayActivity instance;
    public Course course;
    private FunctionFragment functionFragment;
    private RelativeLayout rootLayout, adLayout, listButtonLayout, adCloseLayout;
    public ImageView firstShowHint;
    private ImageView noNetImage;
    private DownloadPopup downloadPopup;
    public Pop_complain complainPopup;
    public Pop_SellBook sellBookPopup;
    private SimpleDraweeView adImage;
    private NavigatAdapter navigatorAdapter;
    public ListView fullscreenList;
    private LinearLayout bottomLayout;
    public MyIjkVideoView videoView;
    private ViewPager viewPager;
    private RecyclerView navigatorView;
    /**
     * Pages shown by viewPager, in the same order as videoTabs. buildPagerItems clears and refills
     * the list, and the adapter reads it on every call.
     */
    private List<PagerItem> pagerItems = new ArrayList<>();
    private VideoPagerAdapter pagerAdapter;
    public ChapterListAdapter listAdapter;
    private DownLoadCourseDao downloadCourseDao;
    public UserVideoInfo userInfo;
    private OrientationEventListener orientationListener;
    private NavigatEntity adEntity;
    /**
     * Filled either from the data URI or from userInfo on the in-app path. A courseId of -1 makes
     * the course and upload lookups use dicCodeId instead.
     */
    public int skuId, courseId;
    public String videoId;
    public String coverUrl;
    public UploadManager uploadManager;
    public VideoListDao videoListDao;
    /**
     * A lectureId of 0 means no lecture was chosen, and initResources then loads the list and
     * plays the first lecture. resumeTime is the wall-clock start of the current foreground
     * stretch, read by accumulatePlayTime.
     */
    public long lectureId, chapterId, resumeTime = 0;
    private long lastAdClickTime = 0;
    public String videoName;
    public String chapterName;
    public DownLoadVideoDao downloadVideoDao;
    /**
     * One-shot local file path handed in by the intent. playDuiaVideo moves a non-empty value into
     * localPath and resets this to "", so it affects one play only.
     */
    public String cachedPath = "";
    /**
     * When non-empty, playVideo and playWithNewLine play this file and skip the URL request.
     * checkDownloadedFiles sets it back to null when the current lecture has no download record.
     */
    public String localPath;
    /**
     * Start offset in milliseconds from the intent. On first launch initResources moves it back by
     * 5 s when it exceeds 5 s.
     */
    public long playProgress;
    /**
     * Playlist for the course. The initResources worker thread fills it; loadLectures replaces it
     * when the lecture is not fixed by the intent.
     */
    public List<Lecture> lectures = new ArrayList<>();
    /**
     * Running row count after each chapter: the lectures so far plus one header row per chapter.
     * For chapters holding 3 and 2 lectures the values are 4 and 7.
     */
    private List<Integer> chapterEndIndexes;
    private List<Chapters> chapters;
    /**
     * Bottom edge of the visible window frame, captured once in initViews. The global layout
     * listener compares against it to tell when the soft keyboard is open.
     */
    int screenBottom;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private boolean firstResume = true;
    /**
     * keyboardShown records the last keyboard state seen by the layout listener, so each
     * transition is handled once. needReplay is set by onNewIntent and consumed by
     * replayIfNewIntent.
     */
    private boolean keyboardShown = false, needReplay = false;
    /**
     * Tabs (type 1), actions (type 2, excluding ad contents), features (type 3) and extras (type
     * 4) are split from one server list by loadCourseConfigs. Each list is cached separately per
     * sku.
     */
    private List<NavigatEntity> videoTabs = new ArrayList<>();
    private List<NavigatEntity> actionEntities = new ArrayList<>();
    private List<NavigatEntity> featureEntities = new ArrayList<>();
    private List<NavigatEntity> extraEntities = new ArrayList<>();
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Orientation handshake. lockOrientation disables both the sensor listener and configuration
     * handling. While orientationChanging is set, the listener only settles state and does not
     * request a rotation. portraitPending and landscapePending decide which direction may settle.
     */
    public boolean lockOrientation = false, orientationChanging = false, portraitPending = true, landscapePending = true;
    public Boolean isLandscape = false;
    /**
     * videoLine is the line used for the current request (1 or 2; 0 until the first play).
     * defaultLine comes from online config and is restored by playVideo. currentType is what
     * getPageType returns.
     */
    private int totalStudyNum = 0, currentType = 1, videoLine = 0, defaultLine = 1;
    private int videoType;
    /**
     * Together these allow exactly one automatic line switch per failure run. handlePlayError sets
     * hasRetried and handleReload sets isErrorSwitching; once either is set, the next failure goes
     * to the complaint flow until resetErrorFlags clears both.
     */
    private boolean isErrorSwitching = false, hasRetried = false, isFirstLoad = false;
    private List<VideoUrlBean> videoUrls = new ArrayList<>();
    private List<UploadBean> uploadBeans = new ArrayList<>();
    /**
     * totalPlayTime is today's accumulated foreground play time in ms, persisted with its date.
     * startTime marks page entry and is used for the stay-duration event in onDestroy.
     */
    private long totalPlayTime = 0, startTime;
    public PopupWindow pathPopup = null;
    public PopupWindow runoffPopup = null;

    public int vipType, dicCodeId, playState;

    Animation fadeInAnim, slideInAnim, slideOutAnim;

    /**
     * Lectures recorded by addReloadVideo, with the line in use. onResume reloads the list from
     * the cache and initResources drops it when a day has passed. handleReload consults it to
     * choose between a plain retry and a line switch.
     */
    private List<ReloadVideo> reloadVideos;

    /**
     * onBackPressed reports the current video to the caller with result code 2 when this set holds
     * at least two ids.
     */
    private HashSet<Integer> watchedIds = new HashSet<>();
    private BroadcastReceiver networkReceiver, payReceiver, systemDialogReceiver;
    /**
     * isWindowFocused becomes true on the first focus gain and false only in onDestroy.
     * hasExternalSd is sampled once in setContentLayout and gates the path chooser.
     */
    public boolean isWindowFocused = false, hasExternalSd = false;
    /**
     * Random id regenerated at start-up and on each playNextVideo call, so each play sequence
     * carries its own id.
     */
    public String requestId = null;
    private Context appContext;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    public InfoController infoController;
    public NavigatorController navigatorController;
    public VideoListPager playlistController;

    /**
     * Messages from worker threads land here. What 4 is sent by checkDownloadedFiles after it
     * rewrites download states, and the playlist is refreshed so it shows the corrected states.
     */
    private Handler handler = new SafeHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 4: 下载状态已重新核对
                case 4:
                    if (playlistController != null) {
                        playlistController.refreshLectures();
                    }
                    break;
            }
        }
    };

    /**
     * Listener handed to DownloadPopup for its buttons: close toggles the popup, the manage button
     * closes it and opens NewCacheActivity, and the path button opens the storage chooser only
     * when an external SD card was detected.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.pop_close_fl) {
                toggleDownloadPopup();
            } else if (v.getId() == R.id.po_down_hcgl) {
                if (downloadPopup.isShowing()) {
                    downloadPopup.dismiss();
                }
                Intent intent = new Intent(AppContextHolder.getContext(), NewCacheActivity.class);
                startActivity(intent);
            } else if (v.getId() == R.id.pop_down_choosepath_tv) {
                if (hasExternalSd) {
                    showPathChooser();
                } else {
                    ToastUtils.show(AppContextHolder.getContext(), "您的手机缺少外置SD卡,无法选择!", Toast.LENGTH_SHORT);
                }
            }
        }
    };

    /**
     * Static access for collaborating classes. The result is null outside the span between
     * setContentLayout and onDestroy.
     */
    public static VideoPlayActivity getInstance() {
        return instance;
    }

    @Override
    public void initResources() {
        Log.e("kjbvideo", "initResources");
        // Registered here and unregistered first thing in onDestroy. The @Subscribe handlers below
        // depend on this registration.
        EventBus.getDefault().register(this);

        // The ijk native libraries must be loaded before any player instance is used. The
        // profiling begun here is ended by native_profileEnd in onDestroy.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        UUID.randomUUID().toString();
        requestId = UUID.randomUUID().toString();
        // Once per 24 h (86,400,000 ms) the stored timestamp is renewed and the reload list is
        // dropped, so line choices recorded for failing lectures expire daily. On the first run
        // the stored value is 0, so the list is always cleared.
        long clearTime = SpUtils.get(appContext, "lastcleartime", 0L);
        long currentTime = System.currentTimeMillis();
        if (currentTime - clearTime > 1000 * 60 * 60 * 24) {
            SpUtils.put(appContext, "lastcleartime", currentTime);
            cacheManager.remove("reloadlist");
        }
        // Sets videoType and defaultLine before any play request; playVideo reads defaultLine.
        loadVideoLineConfig();
        InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Must run before the intent is read, because the in-app branch copies dicCodeId, courseId
        // and skuId from the userInfo loaded here.
        initDaos();

        Intent intent = getIntent();
        // In-app launch: ids and progress come from extras, and the course ids come from the
        // stored user rather than from the intent.
        if (intent.getBooleanExtra("fromapp", false)) {
            videoName = intent.getStringExtra("videoName");
            lectureId = intent.getLongExtra("id", 0);
            chapterId = intent.getLongExtra("chapterId", 0);
            String chapterRank = intent.getStringExtra("chapterRank");
            playProgress = intent.getLongExtra("play_progress", 0);
            cachedPath = intent.getStringExtra("cacheVideoPlayPath");
            if (cachedPath == null) {
                cachedPath = "";
            }
            // Backs playback off by 5 s so the viewer sees a little context: 65,000 becomes
            // 60,000, while 4,000 stays 4,000 because it is not above the threshold.
            if (playProgress > 5 * 1000) {
                playProgress = playProgress - 5 * 1000;
            }
            videoId = String.valueOf(lectureId);
            dicCodeId = userInfo.getDicCodeId();
            courseId = userInfo.getCourseId();
            skuId = userInfo.getSkuId();
        } else {
            // Deep-link launch. The whole URI string is split on "=", and each value is taken up
            // to the next "&". Parameter names are ignored and only order counts:
            // "...a=12&b=34&c=5" gives courseId 12, lectureId 34, skuId 5. Fewer than three "="
            // throws ArrayIndexOutOfBoundsException, and non-numeric values throw
            // NumberFormatException.
            Uri uri = getIntent().getData();
            if (uri != null) {
                String targetData = uri.toString();
                String[] str = targetData.split("=");
                String[] module = str[1].split("&");
                String[] section = str[2].split("&");
                String[] scheme = str[3].split("&");
                String id = module[0];
                String duiaId = section[0];
                String skuIdStr = scheme[0];
                lectureId = Integer.valueOf(duiaId);
                courseId = Integer.valueOf(id);
                skuId = Integer.valueOf(skuIdStr);
                videoId = String.valueOf(lectureId);
            }
        }
        // 统计今日浏览时间
        try {
            // Today's total is restored only when the saved date is today; otherwise the count
            // starts again from 0. Any exception here is logged and ignored.
            boolean isToday = NetworkUtils2.isToday(SpUtils.get(AppContextHolder.getContext(), "playvideoDate", 0L));
            if (isToday) {
                totalPlayTime = SpUtils.get(AppContextHolder.getContext(), "playVideoTime", 0L);
            }
        } catch (Exception e) {
            Log.e("videoPlayActivity", "time IsToday:" + e.toString());
        }
        // On a connectivity change to a network whose type name is not "WIFI", a playing lecture
        // that is not fully downloaded is paused and the mobile-data prompt is shown. This happens
        // unless the user already chose to continue on mobile data ("runoffgoon") or switched the
        // prompt off ("wifisee"). The playlist position is saved under "playOtherPosition".
        // Otherwise only a warning toast appears. All exceptions are swallowed.
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    String action = intent.getAction();
                    if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                        Log.e("VideoPlayActivity", "网络状态已经改变");
                        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                        if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                            String currentNetType = activeNetInfo.getTypeName();
                            Log.e("VideoPlayActivity", "当前网络名称：" + currentNetType);
                            if (!"WIFI".equals(currentNetType)) {
                                String loadstate = downloadVideoDao.find(lectureId);
                                boolean keepOnPlay = SpUtils.get(context, "runoffgoon", false);
                                boolean showMobileTip = SpUtils.get(context, "wifisee", true);
                                if (!keepOnPlay && showMobileTip && !loadstate.equals("true") && videoView.isPlaying()) {
                                    Log.e("videopause", "网络切换");
                                    videoView.pause();
                                    SpUtils.put(context, "playOtherPosition", playlistController.currentIndex);
                                    if (videoView != null) {
                                        videoView.showMobileNetTip();
                                    }
                                } else if (!loadstate.equals("true")) {
                                    ToastUtils.show(getBaseContext(), getString(R.string.allow234_warn4), Toast.LENGTH_LONG);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        IntentFilter networkChanged = new IntentFilter();
        networkChanged.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the activity context and removed in unregisterReceivers, so connectivity
        // changes are only handled while this page exists.
        registerReceiver(networkReceiver, networkChanged);
        // 注册广播监听Home键
        systemDialogReceiver = new BroadcastReceiver() {
            String SYSTEM_REASON = "reason";
            String SYSTEM_HOME_KEY = "homekey";

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    String reason = intent.getStringExtra(SYSTEM_REASON);
                    if (reason != null) {
                        if (reason.equals(SYSTEM_HOME_KEY)) {
                            if (complainPopup != null) {
                                complainPopup.hideInput();
                            }
                            if (pathPopup != null) {
                                pathPopup.dismiss();
                            }
                        }
                    }
                }
            }
        };
        IntentFilter systemDialog = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(systemDialogReceiver, systemDialog);
        // 图书微信支付结果
        payReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int result = intent.getIntExtra("result", 0);
                switch (result) {
                    case -2:
                        ToastUtils.show(getBaseContext(), "支付取消", Toast.LENGTH_SHORT);
                        break;
                    case -1:
                        sellBookPopup.onPayFailed();
                        ToastUtils.show(getBaseContext(), "支付失败", Toast.LENGTH_SHORT);
                        break;
                    case 0:
                        sellBookPopup.onPaySuccess();
                        ToastUtils.show(getBaseContext(), "支付成功", Toast.LENGTH_SHORT);
                        break;
                    case 5:
                        String bookComId = intent.getStringExtra("bookComId");
                        if (sellBookPopup != null) {
                            String bookInfo = sellBookPopup.getBookInfo(bookComId);
                            sellBookPopup.showBookInfo(bookInfo);
                        }
                        break;
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        // The action is prefixed with the package name and delivered through
        // LocalBroadcastManager, so only senders inside this process reach the receiver.
        filter.addAction(getBaseContext().getPackageName() + ".book.wxpay");
        LocalBroadcastManager.getInstance(getBaseContext()).registerReceiver(payReceiver, filter);
        VideoPlayerService.init();

        // With no lecture given, isFirstLoad makes loadVideoList start the current index once the
        // list arrives. Passing false lets loadLectures choose the first lecture.
        if (lectureId == 0) {
            isFirstLoad = true;
            loadVideoList(false);
        } else {
            // A one-item Observable moved onto a new thread runs the database lookups below off
            // the main thread. bindToLifecycle stops delivery when the activity's lifecycle ends.
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                    emitter.onNext("1");
                }
            })
                    .compose(bindToLifecycle())
                    .observeOn(Schedulers.newThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(@NonNull Object o) throws Exception {
                            // A courseId of -1 means the course is identified by dicCodeId
                            // instead.
                            if (courseId != -1) {
                                course = CourseDao.getInstance().getCourseByCourseId(VideoPlayActivity.this, courseId);
                            } else {
                                course = CourseDao.getInstance().getCourseByDicCodeId(VideoPlayActivity.this, dicCodeId);
                            }
                            if (videoListDao.getChapterByLectureId(VideoPlayActivity.this, lectureId) != null) {
                                chapterName = videoListDao.getChapterByLectureId(VideoPlayActivity.this, lectureId).getChapterName();
                                chapterId = videoListDao.getChapterByLectureId(VideoPlayActivity.this, lectureId).getId();
                            } else {
                                chapterName = "";
                            }
                            if (course != null) {
                                coverUrl = course.getCoverUrl();
                            }
                            // With chapter names shown, the chapters are flattened into lectures,
                            // and each non-empty chapter's first lecture is added once more as its
                            // header row. For chapters [A1,A2,A3] and [B1,B2] the list becomes
                            // A1,A1,A2,A3,B1,B1,B2, which matches chapterEndIndexes of 4 and 7.
                            if (userInfo.isShowChapterName()) {
                                chapters = VideoListDao.getInstence(getBaseContext()).getData(VideoPlayActivity.this, userInfo).getChapters();
                                if (chapters == null) {
                                    Log.e("VideoPLayActivity", "获取全局数据失败！+++++++++++++++++++++");
                                    ToastUtils.show(VideoPlayActivity.this, "获取数据失败！", Toast.LENGTH_SHORT);
                                } else {
                                    chapterEndIndexes = new ArrayList<>();
                                    int sum = 0;
                                    for (int j = 0; j < chapters.size(); j++) {
                                        if (chapters.get(j).lectures != null) {
                                            sum += chapters.get(j).lectures.size();
                                        }
                                        chapterEndIndexes.add(sum + j + 1);
                                        if (userInfo != null && userInfo.isShowChapterName() && chapters.get(j).lectures != null && chapters.get(j).lectures.size() > 0) {
                                            lectures.add(chapters.get(j).lectures.get(0));
                                        }
                                        if (chapters.get(j).lectures != null && chapters.get(j).lectures.size() > 0) {
                                            lectures.addAll(chapters.get(j).lectures);
                                        }
                                    }

                                }
                            } else {
                                // Without chapter names the stored flat lecture list is used as
                                // is.
                                List<Lecture> lectuss = VideoListDao.getInstence(getBaseContext()).getData(AppContextHolder.getContext(), userInfo).getLectures();
                                if (lectuss != null) {
                                    lectures.addAll(lectuss);
                                }

                            }
                            // Passing true keeps the lecture chosen by the intent, because
                            // loadLectures only picks a lecture when this flag is false.
                            loadVideoList(true);
                            // Total study count across all lectures, shown by the video view
                            // through setNum.
                            totalStudyNum = 0;
                            if (lectures != null && lectures.size() > 0) {
                                for (Lecture lecture : lectures) {
                                    totalStudyNum += lecture.getStudyNum();
                                }
                            }
                        }
                    });
        }
        loadShareInfo();
    }

    /**
     * Marks the first tab as selected and lays the tabs out in a single grid row, one column per
     * tab. It then rebuilds the pages from videoTabs and refreshes the pager, the navigator page
     * and the feature entities. Called after both cached and freshly fetched configuration.
     */
    private void setupNavigator() {
        if (videoTabs != null && videoTabs.size() > 0) {
            videoTabs.get(0).setSelect(true);
            navigatorView.setLayoutManager(new GridLayoutManager(VideoPlayActivity.this, videoTabs.size()));
            if (navigatorAdapter != null) {
                navigatorAdapter.setData(videoTabs);
            }
        }
        buildPagerItems();
        if (pagerAdapter != null) {
            navigatorController.reloadPage();
            pagerAdapter.notifyDataSetChanged();
            applyEntities();
        }
    }

    /**
     * Uses cached configuration only when it is under 24 h old and the tab, action, resource and
     * ad-entity entries all exist. The extra ad list is optional. If any required entry is missing
     * it falls back to a network request, keeping whatever lists were already filled in the
     * meantime.
     */
    private void loadCourseConfig() {
        String courseConfig = cacheManager.getAsString(VideoConstants.COURSE_CONFIG + userInfo.getSkuId());
        // 本地"上次获取配置时间"
        long lastTime = SpUtils.get(AppContextHolder.getContext(), "getCourseConfigTime" + userInfo.getSkuId(), 0L);
        long currentTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(courseConfig) && currentTime - lastTime <= 1000 * 60 * 60 * 24) {
            videoTabs.clear();
            videoTabs.addAll(JSON.parseArray(courseConfig, NavigatEntity.class));
            String courseFeatures = cacheManager.getAsString(VideoConstants.COURSE_FEATURE + userInfo.getSkuId());
            if (TextUtils.isEmpty(courseFeatures)) {
                requestCourseConfig();
                return;
            }
            actionEntities.clear();
            actionEntities.addAll(JSON.parseArray(courseFeatures, NavigatEntity.class));
            String resourceEntities = cacheManager.getAsString(VideoConstants.RESOURCE_ENTITIES + userInfo.getSkuId());
            if (TextUtils.isEmpty(resourceEntities)) {
                requestCourseConfig();
                return;
            }
            featureEntities.clear();
            extraEntities.clear();
            featureEntities.addAll(JSON.parseArray(resourceEntities, NavigatEntity.class));
            String adConfig = cacheManager.getAsString(VideoConstants.AD_CONFIG + userInfo.getSkuId());
            if (!TextUtils.isEmpty(adConfig)) {
                extraEntities.addAll(JSON.parseArray(adConfig, NavigatEntity.class));
            }
            String adEntityCache = cacheManager.getAsString(VideoConstants.ACTION_CONFIG_AD + userInfo.getSkuId());
            if (TextUtils.isEmpty(adEntityCache)) {
                requestCourseConfig();
                return;
            }
            adEntity = JSON.parseObject(adEntityCache, NavigatEntity.class);
            setupNavigator();
            applyAdEntity();
        } else {
            requestCourseConfig();
        }

    }

    /**
     * Stamps the fetch time when the request is issued, not when it succeeds. The 24-hour cache
     * window therefore counts from the last attempt.
     */
    private void requestCourseConfig() {
        SpUtils.put(AppContextHolder.getContext(), "getCourseConfigTime" + userInfo.getSkuId(), System.currentTimeMillis());
        loadCourseConfigs(VideoUtils.getInstance().getVideoAppType(), userInfo.getSkuId());
    }

    /**
     * Shows or hides the banner for the configured ad entity, if one was found in the cache or the
     * response.
     */
    private void applyAdEntity() {
        if (adEntity != null) {
            checkAdVisibility(adEntity);
        }
    }

    /**
     * The playlist is refreshed first so the popup shows current download states. Closing the
     * popup posts "popdownloadVideoUrl" on RxBus. When the app targets SDK 21 the popup is offset
     * by the video view's on-screen location; otherwise it is anchored at 0,0. Any selection made
     * in the popup is cleared either way.
     */
    private void toggleDownloadPopup() {
        playlistController.refreshLectures();
        if (downloadPopup.isShowing()) {
            RxBus.getInstance().post("popdownloadVideoUrl");
            downloadPopup.dismiss();
        } else {
            if (appContext.getApplicationInfo().targetSdkVersion == 21) {
                int[] location = new int[2];
                videoView.getLocationOnScreen(location);
                downloadPopup.showAtLocation(videoView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, location[0], location[1]);
            } else {
                downloadPopup.showAtLocation(videoView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
            downloadPopup.onShown();
        }
        if (downloadPopup.selectedItems != null) {
            downloadPopup.selectedItems.clear();
        }
    }

    /**
     * Turns device tilt into orientation requests. 0–60, 300–359 and 150–210 degrees count as
     * portrait; 61–149 and 211–299 count as landscape. ORIENTATION_UNKNOWN (-1, device flat)
     * matches neither range. Nothing happens while lockOrientation is set or system auto-rotate is
     * off. A missing auto-rotate setting is logged and treated as on.
     */
    private void setupOrientationListener() {
        orientationListener = new OrientationEventListener(VideoPlayActivity.this) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (lockOrientation) {
                    return;
                }
                try {
                    if (android.provider.Settings.System.getInt(appContext.getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION) == 0) {
                        return;
                    }
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
                // In the portrait ranges during a pending change, the change is ignored while the
                // view is landscape and portraitPending is false. Otherwise the change is settled
                // as portrait and landscapePending is re-armed. With no pending change, a
                // landscape view is asked to rotate to sensor portrait.
                if ((orientation >= 0 && orientation <= 60) || orientation >= 300 || (orientation >= 150 && orientation <= 210)) {
                    if (orientationChanging) {
                        if (isLandscape && !portraitPending) {
                            return;
                        } else {
                            landscapePending = true;
                            orientationChanging = false;
                            isLandscape = false;
                        }
                    } else {
                        if (isLandscape) {
                            Log.e("videoconfig", "por");
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                        }
                    }
                } else if ((orientation > 60 && orientation < 150) || (orientation > 210 && orientation < 300)) {
                    if (downloadPopup != null && downloadPopup.isShowing()) {
                        return;
                    }
                    if (complainPopup != null && complainPopup.getShowsDialog()) {
                        return;
                    }
                    if (sellBookPopup != null && sellBookPopup.getShowsDialog()) {
                        return;
                    }
                    if (orientationChanging) {
                        if (isLandscape || landscapePending) {
                            portraitPending = true;
                            orientationChanging = false;
                            isLandscape = true;
                        } else {
                            return;
                        }
                    } else {
                        if (!isLandscape) {
                            Log.e("videoconfig", "lan");
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                        }
                    }
                }
            }
        };
        orientationListener.enable();
    }

    @Override
    public void adjustVideoSize() {
        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
        layoutParams.width = getScreenWidth();
        layoutParams.height = (int) (getScreenWidth() * 9 / 16.0f);
        videoView.setLayoutParams(layoutParams);
    }

    /**
     * Each PagerItem owns one long-lived view, and that view is the page key, so isViewFromObject
     * compares by identity. instantiateItem detaches the view if the container already holds it,
     * because adding a view that already has a parent throws IllegalStateException.
     */
    private class VideoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pagerItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view but keeps the PagerItem, so the same view is re-added the next time
            // the page is needed.
            container.removeView(pagerItems.get(position).getView());
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (container.indexOfChild(pagerItems.get(position).getView()) != -1) {
                container.removeView(pagerItems.get(position).getView());
            }
            container.addView(pagerItems.get(position).getView());
            return pagerItems.get(position).getView();

        }
    }

    @Override
    public void setContentLayout() {
        Log.e("kjbvideo", "setContentLayout");
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        NetworkUtils2.setStatusBarColor(this, R.color.statuscolor);

        setContentView(R.layout.video_activity_videoplay);

        instance = this;
        appContext = getApplicationContext();
        // The size limit is 1000 × 1000 × 50 bytes, and the entry count is effectively unlimited.
        cacheManager = ACache.get(new File(getFilesDir(), "MyACache"), 1000 * 1000 * 50, Integer.MAX_VALUE);
        SpUtils.put(appContext, "runoffgoon", false);
        SpUtils.put(appContext, "isgoonvideo", false);
        startTime = System.currentTimeMillis();
        hasExternalSd = DeviceUtils.hasExternalSdCard(appContext);
        // Without an external SD card, any active download whose save path contains "sdcard" is
        // paused on a new thread. Download failures are caught and printed so start-up continues.
        if (!hasExternalSd) {
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                    emitter.onNext("1");
                }
            }).compose(bindToLifecycle()).observeOn(Schedulers.newThread()).subscribe(new Observer<Object>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onNext(Object o) {
                    List<DownloadInfoBean> downloadingInfo = VideoDownloadUtils.queryAllDowninginfo(0);
                    if (downloadingInfo != null && downloadingInfo.size() > 0) {
                        List<DownloadInfoBean> clickPause = new ArrayList<>();
                        try {
                            for (DownloadInfoBean bean : downloadingInfo) {
                                if (bean.getFileSavePath().contains("sdcard")) {
                                    clickPause.add(bean);
                                }
                            }
                            VideoDownloadUtils.getInstance().clickPauseAll(clickPause);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }

        // Ends this page as soon as an activity whose local class name contains the given
        // live-class name is created anywhere in the application. Unregistered in onDestroy.
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity.getLocalClassName().contains("duia.living.sdk.living.play.view.LivingActivity")) {
                    finish();
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        };
        getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        // Ends this page when a fragment with the simple name TSpeakFragmentNew2 starts. The false
        // flag limits the check to fragments directly held by this activity's manager.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentStarted(@androidx.annotation.NonNull FragmentManager fm, @androidx.annotation.NonNull Fragment f) {
                super.onFragmentStarted(fm, f);
                if (f.getClass().getSimpleName().equals("TSpeakFragmentNew2")) {
                    finish();
                }
            }
        }, false);
    }

    /**
     * Fetches the consult count at most once per 24 h per course, only when online and only when
     * serverType is 1. The timestamp and count are stored in the doOnNext step, on the IO thread.
     * The observer then pushes the count to the function fragment on the main thread when the
     * state is 0. State -1 only logs.
     */
    public void loadConsultCount() {
        if ((System.currentTimeMillis() - SpUtils.get(VideoPlayActivity.this, "consultlast" + courseId, 0L) > 1000 * 60 * 60 * 24)
                && NetworkUtils2.isNetworkConnected(AppContextHolder.getContext())) {
            if (VideoConstants.serverType == 1) {
                Observable<BaseModle<ConsultBean>> observable = ApiService.mainApi(AppContextHolder.getContext()).consultCount(courseId);
                Observer observer = new Observer<BaseModle<ConsultBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BaseModle<ConsultBean> consultCountModle) {
                        switch (consultCountModle.getState()) {
                            case 0:
                                if (consultCountModle.getResInfo() != null) {
                                    if (functionFragment != null) {
                                        functionFragment.setConsultCount(consultCountModle.getResInfo().getCount());
                                    }
                                }

                                break;
                            case -1:
                                if (!TextUtils.isEmpty(consultCountModle.getStateInfo())) {
                                    Log.e("videoPlayActivity", "getDataByNet 联网获取咨询人数 server exception:" + consultCountModle.getStateInfo());

                                }
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("videoPlayActivity", "getConsult 联网获取咨询人数 onError exception:" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                };
                observable.subscribeOn(Schedulers.io())
                        .compose(this.<BaseModle<ConsultBean>>bindToLifecycle())
                        .doOnNext(new Consumer<BaseModle<ConsultBean>>() {
                            @Override
                            public void accept(@NonNull BaseModle<ConsultBean> data) throws Exception {
                                // The timestamp is saved only when a result arrived and the
                                // fragment exists, so a failed or empty reply lets the next call
                                // retry.
                                if (data.getResInfo() != null) {
                                    if (functionFragment != null) {
                                        SpUtils.put(VideoPlayActivity.this, "consultlast" + courseId, System.currentTimeMillis());
                                        SpUtils.put(VideoPlayActivity.this, "consult" + courseId, data.getResInfo().getCount());
                                    }
                                }
                            }
                        })
                        .observeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
            }
        }
    }

    @Override
    public void initListener() {
        noNetImage.setOnClickListener(this);
        adImage.setOnClickListener(this);
        adCloseLayout.setOnClickListener(this);
        listButtonLayout.setOnClickListener(this);
        downloadPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                playlistController.refreshLectures();
            }
        });
    }

    @Override
    public void initViews() {
        functionFragment = new FunctionFragment();
        playlistController = new VideoListPager(this);
        infoController = new InfoController(this);
        navigatorController = new NavigatorController(this);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_videoplayall);
        adLayout = (RelativeLayout) findViewById(R.id.rl_ad);
        adImage = (SimpleDraweeView) findViewById(R.id.sd_ad);
        adCloseLayout = (RelativeLayout) findViewById(R.id.rl_adclose);
        noNetImage = (ImageView) findViewById(R.id.iv_videolistnonet);
        videoView = (MyIjkVideoView) findViewById(R.id.video_view);
        videoView.setCourseId(courseId);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        layoutParams.height = getResources().getDisplayMetrics().widthPixels * 9 / 16;
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_function, functionFragment).commit();

        navigatorView = (RecyclerView) findViewById(R.id.rc_contentNavigator);
        navigatorAdapter = new NavigatAdapter(this);
        navigatorView.setAdapter(navigatorAdapter);
        // A tab click selects the tab, moves the pager, refreshes the info page for the current
        // vipType and notifies the pager adapter.
        navigatorAdapter.setOnItemClickListener(new BaseNavAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectNavigatorItem(position);
                viewPager.setCurrentItem(position);
                infoController.update(vipType);
                pagerAdapter.notifyDataSetChanged();
            }
        });
        downloadPopup = new DownloadPopup(this, clickListener, "VideoPlay", rootLayout, skuId, courseId, dicCodeId);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        fullscreenList = (ListView) findViewById(R.id.listView_fullscreen);
        listButtonLayout = (RelativeLayout) findViewById(R.id.show_liebiao);
        firstShowHint = (ImageView) findViewById(R.id.iv_videobar_show_first);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pagerAdapter = new VideoPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one attached, so the web and info
        // pages are not rebuilt when switching tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectNavigatorItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Needs userInfo, which initResources has already loaded.
        loadCourseConfig();
        videoView.setTitle(videoName);
        videoView.setNum(totalStudyNum);
        loadAnimations();
        setupOrientationListener();
        setupListView();
        // A known lecture is played after 500 ms, giving the views and the configuration request
        // time to settle. Without one, the no-network state is shown only when offline; otherwise
        // the list request will pick the lecture.
        if (!TextUtils.isEmpty(videoId) && !videoId.equals("0")) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playDuiaVideo(videoId);
                }
            }, 500);
        } else {
            if (!NetworkUtils2.isNetworkConnected(AppContextHolder.getContext())) {
                if (videoView != null) {
                    videoView.showNoNetwork();
                }
            }
        }
        Rect r = new Rect();
        rootLayout.getWindowVisibleDisplayFrame(r);
        // 计算出屏幕底部的距离
        screenBottom = r.bottom;
        // Detects the soft keyboard while the complaint dialog is showing. When the visible bottom
        // rises above screenBottom, the dialog moves to the top and playback pauses. When the gap
        // drops to 130 px or less after being open, the dialog returns to the bottom and playback
        // resumes. Example: baseline 1920; the keyboard brings the bottom to 1100, which counts as
        // shown; closing it returns to 1920, a gap of 0, which counts as hidden.
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (complainPopup != null && (complainPopup == null || complainPopup.getDialog() != null)) {
                    Rect r = new Rect();
                    rootLayout.getWindowVisibleDisplayFrame(r);
                    if (complainPopup != null && complainPopup.getDialog().isShowing() && (screenBottom - r.bottom) <= 130 && keyboardShown) {
                        keyboardShown = false;
                        complainPopup.setWindowGravity(Gravity.BOTTOM);
                        if (videoView != null) {
                            if (!videoView.isPlaying()) {
                                Log.e("videostart", "onGlobalLayoutListener");
                                videoView.start();
                            }
                        }
                    } else if (complainPopup != null && complainPopup.getDialog().isShowing() && r.bottom < screenBottom) {
                        keyboardShown = true;
                        complainPopup.setWindowGravity(Gravity.TOP);
                        if (videoView != null) {
                            if (videoView.isPlaying()) {
                                Log.e("videopause", "onGlobalLayoutListener");
                                videoView.pause();
                            }
                        }
                    }
                }
            }
        };
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        loadConsultCount();
    }

    /**
     * Sends a consult record for the course without using the reply. Failures are only logged.
     */
    public void commitConsult() {
        Observable<BaseModle> observable = ApiService.mainApi(instance).commitConsult(courseId);
        Observer observer = new Observer<BaseModle>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BaseModle commitModle) {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("VideoPlayActivity", "commitConsult exception:" + e.toString());

            }

            @Override
            public void onComplete() {

            }
        };
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseModle>bindToLifecycle())
                .subscribe(observer);
    }

    public void refreshFunctionFragment() {
        if (functionFragment != null) {
            functionFragment.refresh();
        }
    }

    /**
     * Before hiding the side list, selects the row before currentIndex so the current lecture is
     * near the top the next time the list opens.
     */
    public void hideListPanel() {
        if (fullscreenList.getVisibility() == View.VISIBLE) {
            fullscreenList.setSelection(playlistController.currentIndex - 1);
            listAdapter.notifyDataSetChanged();
            fullscreenList.setVisibility(View.GONE);
            fullscreenList.startAnimation(slideOutAnim);
        }
    }

    public void stopPlayback() {
        if (videoView != null) {
            videoView.stopPlay();
        }
    }

    /**
     * Requires a loaded user and a network connection. It opens the download popup only when
     * VideoUtils grants download permission for the user's course ids and a lecture list exists.
     */
    public void openDownloadPanel() {
        if (userInfo != null) {
            if (!NetworkUtils2.isNetworkConnected(AppContextHolder.getContext())) {
                ToastUtils.show(AppContextHolder.getContext(), getResources().getString(R.string.video_nonet), Toast.LENGTH_SHORT);
                return;
            }
            if (VideoUtils.getInstance().checkDownloadPermission(this, userInfo.getDicCodeId(), userInfo.getCourseId()) && lectures != null) {
                toggleDownloadPopup();
            }
        }
    }

    public void handlePlayError() {
        Log.e("videoplay", "errorchangedata");
        if (!isErrorSwitching && !hasRetried) {
            hasRetried = true;
            videoLine = (videoLine == 1) ? 2 : 1;
            playWithNewLine();
        } else {
            videoView.stopLoading();
            showErrorComplain();
        }
    }

    public int getVideoLine() {
        return videoLine;
    }

    /**
     * When online, fetches the share info for this app type and replaces the "ShareInfo" cache
     * entry with its JSON on state 0. Other states and errors leave the old entry in place.
     */
    public void loadShareInfo() {
        if (NetworkUtils2.isNetworkConnected(AppContextHolder.getContext())) {
            Observable<BaseModle<ShareInfo>> observable = ApiService.shareApi(AppContextHolder.getContext()).shareInfo(VideoUtils.getInstance().getVideoAppType(), 1);
            Observer observer = new Observer<BaseModle<ShareInfo>>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onNext(BaseModle<ShareInfo> shareInfoModle) {
                    switch (shareInfoModle.getState()) {
                        case 0:
                            cacheManager.remove("ShareInfo");
                            ShareInfo shareInfo = shareInfoModle.getResInfo();
                            String data = new Gson().toJson(shareInfo);
                            cacheManager.put("ShareInfo", data);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("VideoPlayActivity", "getForceShareInfo  onError:" + e.toString());
                }

                @Override
                public void onComplete() {

                }
            };
            observable.subscribeOn(Schedulers.io())
                    .compose(this.<BaseModle<ShareInfo>>bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }

    }

    public boolean isErrorSwitchingState() {
        return isErrorSwitching;
    }

    public String getCachedPath() {
        return cachedPath;
    }

    public String getVideoId() {
        return videoId;

    }

    public int getPageType() {
        return currentType;

    }

    /**
     * Binds the full-screen chapter list. A tap on a lecture row asks the playlist controller to
     * play it, refreshes the highlighted row and hides the list after 1 s so the change is visible
     * first.
     */
    public void setupListView() {
        listAdapter = new ChapterListAdapter(this);
        fullscreenList.setAdapter(listAdapter);
        fullscreenList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // 章节标题行不可点击
                for (int i = 0; i < playlistController.chapterPositions.size(); i++) {
                    if (playlistController.chapterPositions.get(i) == position) {
                        return;
                    }
                }
                if (!SpUtils.get(AppContextHolder.getContext(), "runoffgoon", false)) {
                    SpUtils.get(AppContextHolder.getContext(), "wifisee", true);
                }
                playlistController.requestPlay(position);
                refreshListSelection();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fullscreenList.setVisibility(View.GONE);
                        fullscreenList.startAnimation(slideOutAnim);
                    }
                }, 1000);
            }
        });

    }

    /**
     * With a lecture list and a current lecture, the current index is replayed. Otherwise the
     * consult count, the configuration and the video list are all requested again.
     */
    public void resumeOrPlay() {
        if (lectures != null && (lectures == null || lectures.size() > 0) && lectureId != 0) {
            playlistController.requestPlay(playlistController.currentIndex);
            return;
        }
        loadConsultCount();
        loadCourseConfigs(VideoUtils.getInstance().getVideoAppType(), userInfo.getSkuId());
        loadVideoList(false);
    }

    /**
     * Plays the lecture set by onNewIntent once, unless playback has moved to the background
     * service.
     */
    public void replayIfNewIntent() {
        if (needReplay && !videoView.playInBackground) {
            playDuiaVideo(videoId);
            needReplay = false;
        }
    }

    /**
     * Same as playVideo, except that videoLine is not reset, so the line chosen by handlePlayError
     * or handleReload is used. The resume point comes from the stored upload record, or 0 when
     * there is none or its progress is empty.
     */
    public void playWithNewLine() {
        Log.e("videoplay", "playLetvAfterChange");
        videoView.reset();
        UploadBean upload = UploadBeanDao.getInstance().findUploadBeanByLectureId(lectureId, userInfo.getUserId(), this);
        if (upload == null || TextUtils.isEmpty(upload.getProgress())) {
            videoView.setLastPosition(0);
        } else {
            Lecture lecture = VideoListDao.getInstence(getBaseContext()).getLectureByLectureId(this, lectureId);
            int position = VideoUtils.getInstance().getLecturePositionMs(lecture, upload);
            videoView.setLastPosition(position);
        }
        videoView.setTitle(videoName);
        // A local file plays directly, with the line control hidden (setShowDis false). Otherwise
        // the URLs are requested when online, and the error state is shown when offline.
        if (TextUtils.isEmpty(localPath)) {
            if (NetworkUtils2.isNetworkConnected(this)) {
                requestVideoUrls();
            } else {
                if (videoView != null) {
                    videoView.showError();
                }
            }
        } else {
            Log.e("videoplay", localPath);
            videoView.setDataSource(localPath);
            videoView.setShowDis(false);
        }
        isFirstLoad = false;
    }

    /**
     * Asks the server for playable URLs for this course, lecture, line and video type. State 0
     * with a non-empty list hands the URLs to the view. Any other reply, or a transport error,
     * goes to handlePlayError for the first failure and shows the error state after that.
     * Transport errors are also reported as an analytics event carrying the request parameters.
     */
    private void requestVideoUrls() {
        if (NetworkUtils2.isNetworkConnected(instance)) {
            Observable<BaseModle<List<VideoUrlBean>>> observable = ApiService.videoUrlApi(instance).videoUrls(courseId, lectureId, videoLine, videoType, 2);
            Log.e("videourl", "courseId:" + courseId + "int_id:" + lectureId + "videoline:" + videoLine + "videoType:" + videoType);
            Observer observer = new Observer<BaseModle<List<VideoUrlBean>>>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onNext(BaseModle<List<VideoUrlBean>> urlModle) {
                    if (urlModle.getState() == 0) {
                        Log.e("Videourl", "videorul");
                        videoUrls = urlModle.getResInfo();
                        videoView.setShowDis(true);
                        if (videoUrls.size() > 0) {
                            videoView.setVideoUrlList(videoUrls);
                            return;
                        }
                    }
                    if (!hasRetried) {
                        handlePlayError();
                    } else {
                        if (videoView != null) {
                            videoView.showError();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("Videourl", "error:" + e.toString());
                    Map<String, String> errorMap = new HashMap<>();
                    errorMap.put("courseId", "" + courseId);
                    errorMap.put("int_id", "" + lectureId);
                    errorMap.put("videoline", "" + videoLine);
                    errorMap.put("videoType", "" + videoType);
                    MobclickAgent.onEvent(AppContextHolder.getContext(), "videourlerror", errorMap);
                    if (!hasRetried) {
                        handlePlayError();
                    } else {
                        if (videoView != null) {
                            videoView.showError();
                        }
                    }
                }

                @Override
                public void onComplete() {

                }
            };
            observable.subscribeOn(Schedulers.io())
                    .compose(this.<BaseModle<List<VideoUrlBean>>>bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }
    }

    /**
     * Finds the first row whose id matches videoId and plays the following row. If that row is the
     * last one, or the second-to-last with the same id as the last, the chapter-end toast is
     * shown, progress is saved and nothing else plays. With no match, nothing happens.
     */
    public void playNextVideo() {
        Log.e("videoplay", "playNextVideo");
        requestId = UUID.randomUUID().toString();
        for (int i = 0; i < playlistController.lectures.size(); i++) {
            if (videoId.equals(String.valueOf(playlistController.lectures.get(i).id))) {
                if (i == playlistController.lectures.size() - 1) {
                    ToastUtils.show(AppContextHolder.getContext(), "本章视频结束!", Toast.LENGTH_SHORT);
                    playlistController.saveProgress((long) videoView.getWatchTime());
                    playlistController.refreshLectures();
                    return;
                }
                if (playlistController.lectures.size() > 1 && (i < playlistController.lectures.size() - 1) && i == playlistController.lectures.size() - 2
                        && playlistController.lectures.get(i).id == playlistController.lectures.get(i + 1).id) {
                    ToastUtils.show(AppContextHolder.getContext(), "本章视频结束!", Toast.LENGTH_SHORT);
                    playlistController.saveProgress((long) videoView.getWatchTime());
                    playlistController.refreshLectures();
                    return;
                }
                // Header rows share their lecture's id, so the first match can be a header, and
                // the next lecture is then two rows on. Example: chapterPositions [0,4] and i = 3.
                // The first entry matches nothing; 4 equals i+1, so row 5 is played and the header
                // at 4 is skipped. An i of 0 always matches the first entry.
                if (userInfo.isShowChapterName()) {
                    for (int j = 0; j < playlistController.chapterPositions.size(); j++) {
                        if (playlistController.chapterPositions.get(j) == 2 && i < 2) {
                            playlistController.requestPlay(i + 3);
                            return;
                        } else if (playlistController.chapterPositions.get(j) == (i + 1) || playlistController.chapterPositions.get(j) == i || i == 0) {
                            playlistController.requestPlay(i + 2);
                            return;
                        }
                    }
                }
                // Flat lists, or no header next to the current row, just advance one row.
                playlistController.requestPlay(i + 1);
                return;
            }
        }
    }

    /**
     * Starts the current lecture from scratch on defaultLine. It resets the view, sets the resume
     * point from the stored upload record, then plays the local file or requests the URLs.
     */
    public void playVideo() {
        Log.e("videoplay", "playVideo");
        videoView.reset();
        videoLine = defaultLine;
        UploadBean upload = UploadBeanDao.getInstance().findUploadBeanByLectureId(lectureId, userInfo.getUserId(), this);
        if (upload == null || TextUtils.isEmpty(upload.getProgress())) {
            videoView.setLastPosition(0);
        } else {
            Lecture lecture = VideoListDao.getInstence(getBaseContext()).getLectureByLectureId(this, lectureId);
            int position = VideoUtils.getInstance().getLecturePositionMs(lecture, upload);
            videoView.setLastPosition(position);
        }
        videoView.setTitle(videoName);
        if (TextUtils.isEmpty(localPath)) {
            if (NetworkUtils2.isNetworkConnected(this)) {
                requestVideoUrls();
            } else {
                if (videoView != null) {
                    videoView.showError();
                }
            }
        } else {
            Log.e("videoplay", localPath);
            videoView.setDataSource(localPath);
            videoView.setShowDis(false);
        }
        isFirstLoad = false;
    }

    /**
     * Plays the position stored under "playVipOtherPosition", falling back to vipType when nothing
     * is stored. onDestroy resets the stored value to 0.
     */
    public void restoreVipPosition() {
        if (playlistController != null) {
            playlistController.requestPlay(SpUtils.get(this, "playVipOtherPosition", vipType));
        }

    }

    /**
     * A lecture already in reloadVideos is only retried in place. Otherwise progress is saved and,
     * if no switch or retry has happened yet, the line flips once and the lecture is requested
     * again.
     */
    public void handleReload() {
        for (ReloadVideo video : reloadVideos) {
            if (video.getVideoId() == lectureId) {
                if (videoView != null) {
                    videoView.retry();
                }
                return;
            }
        }
        Log.e("videoplay", "reloadChangeDataint_id" + lectureId);
        playlistController.saveProgress((long) videoView.getWatchTime());
        if (!isErrorSwitching && !hasRetried) {
            isErrorSwitching = true;
            videoLine = (videoLine == 1) ? 2 : 1;
            playWithNewLine();
        }
    }

    /**
     * Re-arms the single automatic line switch. Call it once a lecture plays successfully or a new
     * one starts.
     */
    public void resetErrorFlags() {
        isErrorSwitching = false;
        hasRetried = false;
    }

    public void pauseVideoView() {
        if (videoView != null) videoView.pauseVideo();
    }

    /**
     * Highlights the current lecture. The row before currentIndex is selected so the current row
     * sits just below the top, and index 0 is left unselected.
     */
    public void refreshListSelection() {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
            if (playlistController.currentIndex > 0) {
                fullscreenList.setSelection(playlistController.currentIndex - 1);
            }
        }
    }

    /**
     * Adds the time since resumeTime and stores the total with today's timestamp. Example: resumed
     * at 10:00:00 and paused at 10:05:00 adds 300,000 ms. initResources restores the total only on
     * the same day.
     */
    public void accumulatePlayTime() {
        totalPlayTime += (System.currentTimeMillis() - resumeTime);
        SpUtils.put(this, "playvideoDate", System.currentTimeMillis());
        SpUtils.put(this, "playVideoTime", totalPlayTime);
    }

    public void recordTimestamp(String now) {
    }

    /**
     * Progress is saved only when the "study" + courseId preference is false; its default is true.
     */
    public void saveStudyProgress() {
        if (playlistController != null) {
            if (!SpUtils.get(AppContextHolder.getContext(), "study" + courseId, true)) {
                playlistController.saveProgress((long) videoView.getWatchTime());
            }

        }
    }

    /**
     * Records the current lecture together with the line in use and rewrites the whole list under
     * "reloadlist". handleReload then retries that lecture in place instead of switching lines.
     */
    public void addReloadVideo() {
        ReloadVideo reloadVideo = new ReloadVideo();
        reloadVideo.setVideoId((int) lectureId);
        reloadVideo.setDatates(videoLine);
        reloadVideos.add(reloadVideo);
        cacheManager.remove("reloadlist");
        cacheManager.put("reloadlist", new Gson().toJson(reloadVideos));
    }

    /**
     * Shows a full-screen chooser between phone and SD storage, with the current choice in a
     * different colour. Opening it already marks the path as chosen. Each option stores its choice
     * and closes the chooser.
     */
    public void showPathChooser() {
        View contentView = LayoutInflater.from(AppContextHolder.getContext()).inflate(R.layout.video_dialog_choose_path, null);
        TextView tv_phone_space = (TextView) contentView.findViewById(R.id.tv_space_phone1);
        TextView tv_sd_space = (TextView) contentView.findViewById(R.id.tv_space_sd1);
        boolean sdSelect = SdCardPrefs.isSdCardSelected(AppContextHolder.getContext());
        if (sdSelect) {
            tv_phone_space.setTextColor(getResources().getColor(R.color.download_video_ing_numtv_color));
            tv_sd_space.setTextColor(getResources().getColor(R.color.video_bottom));
        } else {
            tv_phone_space.setTextColor(getResources().getColor(R.color.video_bottom));
            tv_sd_space.setTextColor(getResources().getColor(R.color.download_video_ing_numtv_color));
        }
        pathPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pathPopup.setFocusable(true);
        pathPopup.setOutsideTouchable(true);
        pathPopup.showAtLocation(rootLayout, Gravity.NO_GRAVITY, 0, 0);
        SdCardPrefs.setPathChosen(AppContextHolder.getContext(), true);
        tv_phone_space.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SdCardPrefs.setSdCardSelected(AppContextHolder.getContext(), false);
                pathPopup.dismiss();
            }
        });
        tv_sd_space.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdCardPrefs.setSdCardSelected(AppContextHolder.getContext(), true);
                pathPopup.dismiss();
            }
        });
    }

    /**
     * Reuses a single complaint dialog. It is shown with type 0 only when it is not already added,
     * visible or being removed, so repeated errors do not stack dialogs.
     */
    public synchronized void showComplainDialog() {
        if (complainPopup == null) {
            complainPopup = new Pop_complain();
        }
        if (complainPopup != null && complainPopup.isAdded()) {
            getFragmentManager().beginTransaction().remove(complainPopup);
        }

        if (!complainPopup.isAdded() && !complainPopup.isVisible() && !complainPopup.isRemoving()) {
            complainPopup.setComplainType(0);
            complainPopup.show(getFragmentManager(), "complain");
        }
    }

    /**
     * Reloads the playlist whenever another component posts a refresh on EventBus.
     */
    @Subscribe
    public void onEvent(VideoRefreshEvent event) {
        playlistController.reload();
    }

    /**
     * State 1 re-creates and enables the sensor listener; state 2 disables it. Other states are
     * ignored.
     */
    @Subscribe
    public void onScreenOrientationEvent(ScreenOrientationEvent event) {
        if(1 == event.getState()){
            setupOrientationListener();
        }else if(2 == event.getState()){
            disableOrientationListener();
        }
    }

    /**
     * Stores the lecture id, a not-yet-complained flag and complaint type 0 for the complaint
     * dialog, then switches the view to its complaint state and opens the dialog.
     */
    public void showErrorComplain() {
        Log.e("showErrorDialog", "showErrorDialog");
        SpUtils.put(AppContextHolder.getContext(), "complainVideoId", (int) lectureId);
        SpUtils.put(AppContextHolder.getContext(), "iscomplain", false);
        SpUtils.put(instance, "complainType", 0);
        videoView.showComplainState();
        showComplainDialog();
    }

    public void releaseVideoView() {
        videoView.restart();
    }

    /**
     * Asks whether to continue with the VIP course. Yes sends broadcast code 6 through VideoUtils
     * and closes the popup; no only closes it.
     */
    public void showRunoffDialog() {
        View contentView = LayoutInflater.from(instance).inflate(R.layout.video_dialog_choose_runoff, null);
        TextView runoffTitle = (TextView) contentView.findViewById(R.id.runoff_title);
        TextView runoffContent = (TextView) contentView.findViewById(R.id.runoff_content);
        TextView truegoon = (TextView) contentView.findViewById(R.id.tv_goon);
        TextView wifigoon = (TextView) contentView.findViewById(R.id.tv_wifistate);
        runoffTitle.setText(getString(R.string.video_vip_course_pop_title));
        runoffContent.setText(getString(R.string.video_vip_course_pop_content));
        truegoon.setText(getString(R.string.video_vip_course_pop_yes));
        wifigoon.setText(getString(R.string.video_vip_course_pop_no));
        if (runoffPopup == null) {
            runoffPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        runoffPopup.setFocusable(true);
        runoffPopup.setOutsideTouchable(true);
        runoffPopup.showAtLocation(rootLayout, Gravity.NO_GRAVITY, 0, 0);
        truegoon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoUtils.getInstance().sendBroadcast(6, null, null, "");
                runoffPopup.dismiss();
            }
        });
        wifigoon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                runoffPopup.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (lockOrientation) {
            return;
        }
        if (isLandscape && fullscreenList.getVisibility() == View.VISIBLE) {
            fullscreenList.setVisibility(View.GONE);
            fullscreenList.startAnimation(slideOutAnim);
            return;
        }
        if (pathPopup != null && pathPopup.isShowing()) {
            pathPopup.dismiss();
            return;
        }
        if (videoView != null && videoView.popupWindow != null) {
            if (videoView.popupWindow.isShowing()) {
                videoView.popupWindow.dismiss();
            }
            // The view's popup reference is cleared even if it was not showing, so a second press
            // moves on to the next layer.
            videoView.popupWindow = null;
            return;
        }

        if (complainPopup != null && complainPopup.isVisible()) {
            complainPopup.hideInput();
            complainPopup.dismiss();
        }
        if (runoffPopup != null && runoffPopup.isShowing()) {
            runoffPopup.dismiss();
            return;
        }

        if (downloadPopup.isShowing()) {
            RxBus.getInstance().post("popdownloadVideoUrl");
            downloadPopup.dismiss();
            return;
        }

        if (isLandscape && videoView != null){
            videoView.exitFullScreen();
            return;
        }

        // Reports the current lecture to the caller with result code 2 when at least two ids were
        // watched.
        if (watchedIds.size() >= 2) {
            Intent intent = new Intent();
            intent.putExtra("videoname", videoName);
            intent.putExtra("videoid", videoId);
            intent.putExtra("chaptername", chapterName);
            setResult(2, intent);

        }
        if (videoView != null) {
            // Clearing this stops onStop from handing playback to the background service while the
            // page finishes.
            videoView.playInBackground = false;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.show_liebiao) {
            if (fullscreenList.getVisibility() == View.GONE) {
                videoView.lockControls();
                fullscreenList.setVisibility(View.VISIBLE);
                fullscreenList.startAnimation(slideInAnim);
                refreshListSelection();
                videoView.unlockControls();
                if (SpUtils.get(AppContextHolder.getContext(), "is_first_show_liebiao", true)) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            firstShowHint.setVisibility(View.VISIBLE);
                            firstShowHint.startAnimation(fadeInAnim);
                        }
                    }, 500);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            firstShowHint.setVisibility(View.GONE);
                            SpUtils.put(AppContextHolder.getContext(), (String) "is_first_show_liebiao", false);
                        }
                    }, 3500);
                }
            }
        } else if (v.getId() == R.id.sd_ad) {
            // Clicks on the ad within 2000 ms of the last accepted one only show a toast. The tag
            // holds the entity set by showAdBanner.
            long now = System.currentTimeMillis();
            if (now - lastAdClickTime < 2000) {
                ToastUtils.show(AppContextHolder.getContext(), "别着急，别点那么快...", Toast.LENGTH_SHORT);
                return;
            } else {
                lastAdClickTime = now;
            }
            NavigatEntity enity = (NavigatEntity) adImage.getTag();
            // Type 2 with the selling content opens the sell-book dialog when the user flag allows
            // it and otherwise sends broadcast 16; trial and door contents send 17 and 18. Type 3
            // sends 7 and type 4 sends 8 with its classify value. Other types do nothing.
            switch (enity.getType()) {
                case 2:
                    if (enity.getContent().equals(VideoConstants.ACTIVITY_SELLING)) {
                        if (userInfo.isAdVideoBook) {
                            if (sellBookPopup != null && sellBookPopup.isAdded()) {
                                getFragmentManager().beginTransaction().remove(sellBookPopup);
                            } else {
                                sellBookPopup = new Pop_SellBook();
                            }
                            if (!sellBookPopup.isAdded() && !sellBookPopup.isVisible() && !sellBookPopup.isRemoving()) {
                                sellBookPopup.show(getFragmentManager(), "sellbook");
                            }
                        } else {
                            VideoUtils.getInstance().sendAdBannerBroadcast(16, enity.getContent());
                        }
                    } else if (enity.getContent().equals(VideoConstants.ACTIVITY_TRIAL)) {
                        VideoUtils.getInstance().sendAdBannerBroadcast(17, enity.getContent());
                    } else if (enity.getContent().equals(VideoConstants.ACTIVITY_DOOR)) {
                        VideoUtils.getInstance().sendAdBannerBroadcast(18, enity.getContent());
                    }
                    break;
                case 3:
                    VideoUtils.getInstance().sendAdBannerBroadcast(7, enity.getContent());
                    break;
                case 4:
                    VideoUtils.getInstance().sendAdClassifyBroadcast(8, enity.getClassify(), enity.getContent());
                    break;
            }
        } else if (v.getId() == R.id.rl_adclose) {
            // Each close is counted. Once the count passes 2, showAdBanner stops making the banner
            // visible unless the "bthree" online flag is true.
            adLayout.setVisibility(View.GONE);
            int adclosecount = SpUtils.get(AppContextHolder.getContext(), "adclosecount", 0);
            adclosecount++;
            SpUtils.put(AppContextHolder.getContext(), "adclosecount", adclosecount);
        } else if (v.getId() == R.id.iv_videolistnonet) {
            // The no-network image retries the consult count, configuration and video list, but
            // only when a connection is now available.
            if (NetworkUtils2.isNetworkConnected(AppContextHolder.getContext())) {
                loadConsultCount();
                loadCourseConfigs(VideoUtils.getInstance().getVideoAppType(), userInfo.getSkuId());
                loadVideoList(false);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (lockOrientation) {
            return;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            isLandscape = false;
            ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
            layoutParams.width = getScreenWidth();
            layoutParams.height = (int) (getScreenWidth() * 9 / 16.0f);
            videoView.setLayoutParams(layoutParams);
            lockOrientation = false;
            if (fullscreenList.getVisibility() == View.VISIBLE) {
                fullscreenList.setVisibility(View.GONE);
                fullscreenList.startAnimation(slideOutAnim);
            }
            bottomLayout.setVisibility(View.VISIBLE);
            listButtonLayout.setVisibility(View.GONE);
        }
        // Landscape fits 16:9 inside the screen. 2340×1080 has a ratio of 2.17, above 1.78, so the
        // video is 1920×1080. 1920×1200 has a ratio of 1.6, so the video fills the whole
        // 1920×1200. The side list takes 3/7 of the width (2340 gives 1002), and the keyboard is
        // closed.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            int width = getScreenWidth();
            int height = getScreenHeight();
            ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
            if (width * 1.0 / height > (16.0 / 9)) {
                layoutParams.width = height * 16 / 9;
                layoutParams.height = height;
            } else {
                layoutParams.width = width;
                layoutParams.height = height;
            }
            videoView.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams layoutParams2 = fullscreenList.getLayoutParams();
            layoutParams2.width = width * 3 / 7;
            fullscreenList.setLayoutParams(layoutParams2);

            bottomLayout.setVisibility(View.GONE);
            isLandscape = true;
            listButtonLayout.setVisibility(View.VISIBLE);
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            } catch (Exception e) {

            }

        }
        if (videoView != null) {
            videoView.onConfigurationChanged(newConfig);
        }

    }

    @Override
    protected void onDestroy() {
        Log.e("Videourl", "ondestroy");
        Log.e("VideoPlayActivity", "生命周期：onDestroy  ");
        EventBus.getDefault().unregister(this);
        videoView.release();
        videoView.stopPlayer(true);
        recordTimestamp(String.valueOf(System.currentTimeMillis()));
        VideoUtils.getInstance().sendWatchTimeBroadcast(15, videoView.getWatchTime());
        isWindowFocused = false;
        if (downloadPopup != null) {
            downloadPopup = null;
        }
        IjkMediaPlayer.native_profileEnd();
        if (infoController != null) {
            infoController.release();
        }
        if (videoView != null) videoView.destroy();
        unregisterReceivers();
        if (lifecycleCallbacks != null) {
            getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (uploadManager != null) {
            uploadManager.release();
        }
        if (rootLayout != null) {
            rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }

        // 离开页面的时间
        // 也就是该用户在视频页面停留的时间
        long watchTime = System.currentTimeMillis() - startTime;
        Map<String, String> watchMap = new HashMap<>();
        watchMap.put("enter_video_all", "全部用户");
        watchMap.put("enter_video_vip", userInfo.isVipUser() ? "vip" : "非vip");
        watchMap.put("enter_video_sku", String.valueOf(userInfo.getSkuId()));
        MobclickAgent.onEventValue(getBaseContext(), "video_watchtime", watchMap, (int) watchTime);
        SpUtils.put(this, "playVipOtherPosition", 0);
        SpUtils.put(this, "playOtherPosition", 0);
        super.onDestroy();
        // Cleared after super.onDestroy so getInstance returns null from then on.
        instance = null;
        appContext = null;
        if (uploadBeans != null) {
            uploadBeans.clear();
            uploadBeans = null;
        }
        VideoPlayerService.stop(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        needReplay = true;
        if (intent.getBooleanExtra("fromapp", false)) {
            videoName = intent.getStringExtra("videoName");
            lectureId = intent.getLongExtra("id", 0);
            chapterId = intent.getLongExtra("chapterId", 0);
            String chapterRank = intent.getStringExtra("chapterRank");
            playProgress = intent.getLongExtra("play_progress", 0);
            cachedPath = intent.getStringExtra("cacheVideoPlayPath");
            if (cachedPath == null) {
                cachedPath = "";
            }
            videoId = String.valueOf(lectureId);
        } else {
            Uri uri = intent.getData();
            if (uri != null) {
                String targetData = uri.toString();
                String[] str = targetData.split("=");
                String[] module = str[1].split("&");
                String[] section = str[2].split("&");
                String[] scheme = str[3].split("&");
                String id = module[0];
                String duiaId = section[0];
                String skuIdStr = scheme[0];
                lectureId = Integer.valueOf(duiaId);
                courseId = Integer.valueOf(id);
                skuId = Integer.valueOf(skuIdStr);
                videoId = String.valueOf(lectureId);
            }
        }
    }

    /**
     * Disables the orientation listener and unregisters the network and system-dialog receivers
     * from the activity. The payment receiver is unregistered from LocalBroadcastManager.
     */
    private void unregisterReceivers() {
        disableOrientationListener();
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        if (systemDialogReceiver != null) {
            unregisterReceiver(systemDialogReceiver);
        }
        if (payReceiver != null) {
            LocalBroadcastManager.getInstance(getBaseContext()).unregisterReceiver(payReceiver);
        }
    }

    private void disableOrientationListener() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }


    @Override
    protected void onPause() {
        Log.e("VideoPlayActivity", "生命周期：onPause" + System.currentTimeMillis());
        super.onPause();
        if (videoView != null && !videoView.playInBackground) {
            videoView.pause();
            accumulatePlayTime();
            if (playlistController != null && !SpUtils.get(this, "study" + courseId, true)) {
                playlistController.saveProgress((long) videoView.getWatchTime());
            }
        }

        if (playlistController != null && !videoView.playInBackground) {
            playlistController.release();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        Log.e("VideoPlayActivity", "onResume" + lectureId);
        super.onResume();
        VideoUtils.getInstance().sendMenuBroadcast(21);

        String reloadListString = cacheManager.getAsString("reloadlist");
        Type type = new TypeToken<List<ReloadVideo>>() {
        }.getType();

        // The environment defaults to 3 when no value was stored.
        VideoConstants.environment = SpUtils.get(getBaseContext(), "video_env", 3);

        reloadVideos = new Gson().fromJson(reloadListString, type);
        if (reloadVideos == null) {
            reloadVideos = new ArrayList<>();
        }
        checkDownloadedFiles();
        // The first resume does not call resumePlay, because initViews schedules the first play.
        // Background playback hands control back from the service instead.
        if (videoView != null) {
            if (!videoView.playInBackground) {
                if (!firstResume) {
                    videoView.resumePlay();
                }
                resumeTime = System.currentTimeMillis();
            }
            if (videoView.playInBackground) {
                VideoPlayerService.stop(0);
            }
        }
        // The user is reloaded on every resume so that changes made elsewhere, such as a VIP
        // purchase, reach the playlist controller.
        userInfo = UserVideoInfoDao.getInstence().getUser(this);
        if (playlistController != null) {
            playlistController.setUserInfo(userInfo);
            playlistController.resetAutoPlayTimer();
            playlistController.reload();
            resumeOrPlayPlaceholder();
        }
        // If the user agreed to continue while the popup was open, the pending download resumes.
        if (downloadPopup != null && downloadPopup.isShowing()) {
            if (SpUtils.get(AppContextHolder.getContext(), "isgoonvideo", false)) {
                downloadPopup.continueDownload(downloadPopup.pendingDownload);
            }
        }
        if (navigatorController != null) {
            navigatorController.reloadPage();
        }
        applyEntities();

        // A timestamp is recorded only on the first resume; firstResume is cleared afterwards.
        if (firstResume) {
            recordTimestamp(String.valueOf(System.currentTimeMillis()));
        }
        firstResume = false;
    }


    /**
     * Hands playback to VideoPlayerService when background play is on. onResume stops the service
     * again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (videoView.playInBackground) {
            VideoPlayerService.start(0);
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            isWindowFocused = true;
        }
    }

    public void loadVideoList(final boolean issave) {
        // Requires a loaded user. The list is fetched from the main or alternate API depending on
        // serverType. The doOnNext step runs on the IO thread and saves the list, restores
        // download chapters and loads lectures. The observer then refreshes the controllers and
        // list on the main thread. Offline, the no-network view appears only when there is no
        // intent lecture to keep and no local file.
        if (userInfo == null) {
            return;
        }
        if (NetworkUtils2.isNetworkConnected(AppContextHolder.getContext())) {
            Observable<BaseModle<Video>> observable = VideoConstants.serverType == 1
                    ? ApiService.mainApi(AppContextHolder.getContext()).videoList(courseId)
                    : ApiService.altApi(AppContextHolder.getContext()).courseVideoList(courseId);
            Observer observer = new Observer<BaseModle<Video>>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onNext(BaseModle<Video> videoModle) {
                    switch (videoModle.getState()) {
                        case 0:
                            noNetImage.setVisibility(View.GONE);
                            playlistController.reload();
                            // Only the first load started without a lecture begins playback; later
                            // reloads just refresh.
                            if (videoModle.getResInfo() != null && isFirstLoad) {
                                playlistController.requestPlay(playlistController.currentIndex);
                            }
                            infoController.reload();
                            navigatorController.reloadPage();
                            if (listAdapter != null) {
                                listAdapter.refreshData();
                                listAdapter.notifyDataSetChanged();
                            }
                            break;
                        case -1:
                            if (!TextUtils.isEmpty(videoModle.getStateInfo())) {
                                Log.e("videoPlayActivity", "getDataByNet 联网获取视频列表数据 server exception:" + videoModle.getStateInfo());
                            }
                            break;
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("videoPlayActivity", "getDataByNet 联网获取视频列表数据 onError exception:" + e.toString());
                    if (videoView != null) {
                        videoView.showNoNetwork();
                    }
                }

                @Override
                public void onComplete() {

                }
            };
            observable.subscribeOn(Schedulers.io())
                    .compose(this.<BaseModle<Video>>bindToLifecycle())
                    .doOnNext(new Consumer<BaseModle<Video>>() {
                        @Override
                        public void accept(@NonNull BaseModle<Video> videoModle) throws Exception {
                            if (videoModle.getState() == 0 && videoModle.getResInfo() != null) {
                                // The course image is copied into the cover URL before saving, so
                                // the stored course carries its cover.
                                coverUrl = videoModle.getResInfo().getCourse().getImage();
                                videoModle.getResInfo().getCourse().setCoverUrl(coverUrl);
                                VideoListDao.getInstence(getBaseContext()).saveData(AppContextHolder.getContext(), videoModle.getResInfo());
                                restoreDownloadChapters();
                                loadLectures(issave);
                            }
                        }
                    })
                    .observeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        } else if (videoView != null && !issave && TextUtils.isEmpty(localPath)) {
            videoView.showNoNetwork();
        }
    }

    private void loadLectures(boolean issave) {
        // Runs only when the lecture is not fixed by the intent. It takes the lectures of the
        // course's stored chapter, or the flat list when no chapter exists. The first lecture
        // becomes the current one, but only if both a lecture and the course were found. Then the
        // study counts are summed again.
        if (!issave) {
            course = VideoListDao.getInstence(getBaseContext()).getCourseById(AppContextHolder.getContext(), userInfo.getDicCodeId(), userInfo.getCourseId());
            Chapters chapterByCourse = VideoListDao.getInstence(getBaseContext()).getChapterIdByCourseId(AppContextHolder.getContext(), userInfo);
            if (chapterByCourse != null) {
                lectures = VideoListDao.getInstence(getBaseContext()).getLectureByChapterId(AppContextHolder.getContext(), chapterByCourse.getId());
                if (lectures != null && lectures.size() > 0 && course != null) {
                    videoName = lectures.get(0).getLectureName();
                    lectureId = lectures.get(0).getId();
                    chapterId = lectures.get(0).getChapterId();
                    videoId = String.valueOf(lectures.get(0).getId());
                }
            } else {
                lectures = VideoListDao.getInstence(getBaseContext()).getData(AppContextHolder.getContext(), userInfo).getLectures();
                if (lectures != null && lectures.size() > 0 && course != null) {
                    videoName = lectures.get(0).getLectureName();
                    lectureId = lectures.get(0).getId();
                    chapterId = lectures.get(0).getChapterId();
                    videoId = String.valueOf(lectures.get(0).getId());
                }
            }
            totalStudyNum = 0;
            if (lectures != null && lectures.size() > 0) {
                for (Lecture lecture : lectures) {
                    totalStudyNum += lecture.getStudyNum();
                }
            }
            if (videoView != null) {
                videoView.setNum(totalStudyNum);
            }


        }
    }

    /**
     * Loads the fade-in hint and the slide-in and slide-out animations used by the side list.
     */
    private void loadAnimations() {
        Animation hideAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_hide);
        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_show);
        slideInAnim = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
        slideOutAnim = AnimationUtils.loadAnimation(this, R.anim.push_right_out);
    }

    /**
     * Opens the download, course and video-list stores and the upload manager, and loads the
     * stored user. Everything read afterwards depends on these.
     */
    private void initDaos() {
        downloadVideoDao = new DownLoadVideoDao(this);
        downloadCourseDao = new DownLoadCourseDao(this);
        videoListDao = VideoListDao.getInstence(getBaseContext());
        uploadManager = UploadServiceManager.getInstance(this);
        userInfo = UserVideoInfoDao.getInstence().getUser(this);
    }

    private void resumeOrPlayPlaceholder() {
    }


    /**
     * Runs on a new thread. Drops the local path when the current lecture has no download record.
     * Each "true" record whose file is gone is set back to "1", and each "1" record whose file
     * exists is set to "true". Message 4 then refreshes the playlist.
     */
    private void checkDownloadedFiles() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!downloadVideoDao.findBoolean(lectureId)) {
                    if (localPath != null) {
                        localPath = null;
                        cachedPath = "";
                    }
                }
                List<DownLoadVideo> result = new ArrayList<>();
                result.addAll(downloadVideoDao.findAll());
                for (DownLoadVideo downLoadVideo : result) {
                    String path = downLoadVideo.getFilePath();
                    //判断数据库里记录已经下载完成的视频是否存在，不存在的话，修改状态,加入到下载列表中
                    File file = new File(path);
                    if (!file.exists()) {
                        if (downLoadVideo.getDownloadState().equals("true")) {
                            downloadVideoDao.changeStateById(downLoadVideo.getDuiaId(), "1");
                        }
                    }
                    if (file.exists()) {
                        if (downLoadVideo.getDownloadState().equals("1")) {
                            downloadVideoDao.changeStateById(downLoadVideo.getDuiaId(), "true");
                        }
                    }
                }
                handler.sendEmptyMessage(4);
            }
        }).start();
    }

    /**
     * Reads "videoType" and "videoLine" from online config. An empty string or "1" gives 1; any
     * other text gives 2.
     */
    private void loadVideoLineConfig() {
        String line = OnlineConfigManager.getInstance().getConfigValue(this, "videoLine");
        String type = OnlineConfigManager.getInstance().getConfigValue(this, "videoType");
        if (type.isEmpty()) {
            videoType = 1;
        } else {
            if (type.equals("1")) {
                videoType = 1;
            } else {
                videoType = 2;
            }
        }
        if (line.isEmpty()) {
            defaultLine = 1;
        } else {
            if (line.equals("1")) {
                defaultLine = 1;
            } else {
                defaultLine = 2;
            }
        }

    }

    /**
     * Once per dicCodeId or courseId, relinks each downloaded video to its current chapter. Videos
     * no longer in the list lose their file and record. The course is then marked restored.
     */
    private void restoreDownloadChapters() {
        if (userInfo.isShowChapterName()) {
            if (userInfo.getDicCodeId() > 0) {
                if (!downloadCourseDao.findIsRestore(userInfo.getDicCodeId())) {
                    List<DownLoadVideo> chapaters = downloadVideoDao.findAllDownLoad(userInfo.getDicCodeId());
                    for (DownLoadVideo downLoadVideoTemp : chapaters) {
                        int myChapterId = VideoListDao.getInstence(getBaseContext()).getMyChapterIdByVideoId(downLoadVideoTemp.getDuiaId(), appContext);
                        Chapters chapter = VideoListDao.getInstence(getBaseContext()).getChapterByLectureId(appContext, downLoadVideoTemp.getDuiaId());
                        if (chapter != null) {
                            downloadVideoDao.restoreById(downLoadVideoTemp.getDuiaId(), chapter, myChapterId);
                        } else {
                            // 视频列表中已不存在该视频，删除其下载数据
                            FileUtils.deleteFile(downloadVideoDao.findFilePath(downLoadVideoTemp.getDuiaId()));
                            downloadVideoDao.deleteOneById(downLoadVideoTemp.getDuiaId(), userInfo.getDicCodeId());
                        }
                    }
                    downloadCourseDao.setRestore(userInfo.getDicCodeId(), true);
                }
            } else {
                if (!downloadCourseDao.findIsRestoreByCourseId(userInfo.getCourseId())) {
                    List<DownLoadVideo> chapaters = downloadVideoDao.findAllDownLoadByCourseId(userInfo.getCourseId());
                    for (DownLoadVideo downLoadVideoTemp : chapaters) {
                        int myChapterId = VideoListDao.getInstence(getBaseContext()).getMyChapterIdByVideoId(downLoadVideoTemp.getDuiaId(), appContext);
                        Chapters chapter = VideoListDao.getInstence(getBaseContext()).getChapterByLectureId(appContext, downLoadVideoTemp.getDuiaId());
                        if (chapter != null) {
                            downloadVideoDao.restoreById(downLoadVideoTemp.getDuiaId(), chapter, myChapterId);
                        } else {
                            // 视频列表中已不存在该视频，删除其下载数据
                            FileUtils.deleteFile(downloadVideoDao.findFilePath(downLoadVideoTemp.getDuiaId()));
                            downloadVideoDao.deleteOneByIdByCousrId(downLoadVideoTemp.getDuiaId(), userInfo.getCourseId());
                        }
                    }
                    downloadCourseDao.setRestoreByCourseId(userInfo.getCourseId(), true);
                }
            }
        } else {
            // 设为已还原
            if (dicCodeId > 0) {
                downloadCourseDao.setRestore(dicCodeId, true);
            } else {
                downloadCourseDao.setRestoreByCourseId(courseId, true);
            }
        }
        // Keeps the download record's cover picture in step with the current course cover,
        // updating it only when the two differ.
        DownLoadCourse ordinaryCourse = null;
        if (userInfo.getDicCodeId() > 0) {
            ordinaryCourse = downloadCourseDao.findByDiccode(userInfo.getDicCodeId());
        } else {
            ordinaryCourse = downloadCourseDao.findByCourseId(userInfo.getCourseId());
        }
        if (ordinaryCourse != null) {
            if (userInfo.getDicCodeId() > 0) {
                Course course = CourseDao.getInstance().getCourseByDicCodeId(appContext, userInfo.getDicCodeId());
                if (course != null && !course.getCoverUrl().equals(ordinaryCourse.getPicpath())) {
                    downloadCourseDao.setPic(userInfo.getDicCodeId(), course.getCoverUrl());
                }
            } else {
                Course course = CourseDao.getInstance().getCourseByCourseId(appContext, userInfo.getCourseId());
                if (course != null && !course.getCoverUrl().equals(ordinaryCourse.getPicpath())) {
                    downloadCourseDao.setPic(userInfo.getCourseId(), course.getCoverUrl());
                }
            }
        }
    }


    /**
     * Fallback tabs: content "101" for the video list and "102" for lecture notes, ordered 1 and 2
     * and both classify 1. buildPagerItems maps them to the built-in pages by content.
     */
    private void addDefaultTabs() {
        NavigatEntity navigatEntity1 = new NavigatEntity();
        navigatEntity1.setType(1);
        navigatEntity1.setTitle("视频");
        navigatEntity1.setContent("101");
        navigatEntity1.setOrderNum(1);
        navigatEntity1.setClassify(1);
        videoTabs.add(navigatEntity1);
        NavigatEntity navigatEntity2 = new NavigatEntity();
        navigatEntity2.setType(1);
        navigatEntity2.setTitle("讲义");
        navigatEntity2.setContent("102");
        navigatEntity2.setOrderNum(2);
        navigatEntity2.setClassify(1);
        videoTabs.add(navigatEntity2);
    }

    /**
     * Appends the default tabs and then the three default actions ordered 1 to 3. Callers clear
     * both lists first so nothing is duplicated.
     */
    private void addDefaultActions() {
        addDefaultTabs();
        NavigatEntity navigatEntity2 = new NavigatEntity();
        navigatEntity2.setType(2);
        navigatEntity2.setTitle("吐槽");
        navigatEntity2.setContent("105");
        navigatEntity2.setOrderNum(1);
        navigatEntity2.setClassify(1);
        actionEntities.add(navigatEntity2);
        NavigatEntity navigatEntity4 = new NavigatEntity();
        navigatEntity4.setType(2);
        navigatEntity4.setTitle("分享");
        navigatEntity4.setContent("107");
        navigatEntity4.setOrderNum(2);
        navigatEntity4.setClassify(1);
        actionEntities.add(navigatEntity4);
        NavigatEntity navigatEntity3 = new NavigatEntity();
        navigatEntity3.setType(2);
        navigatEntity3.setTitle("下载");
        navigatEntity3.setContent("106");
        navigatEntity3.setOrderNum(3);
        navigatEntity3.setClassify(1);
        actionEntities.add(navigatEntity3);
    }

    /**
     * Leaves exactly the tab at position selected, then pushes the list back to the adapter.
     */
    private void selectNavigatorItem(int position) {
        for (int i = 0; i < videoTabs.size(); i++) {
            if (i == position) {
                videoTabs.get(i).setSelect(true);
            } else {
                videoTabs.get(i).setSelect(false);
            }
        }
        navigatorAdapter.setData(videoTabs);
    }

    /**
     * Classify 1 tabs map to the playlist or info page by content. Each classify 2 tab adds the
     * same navigatorController, and setContent is overwritten each time, so the last such tab's
     * content wins. Tabs with other values are skipped.
     */
    private void buildPagerItems() {
        if (pagerItems != null) {
            pagerItems.clear();
        }
        for (NavigatEntity entity : videoTabs) {
            if (entity.getClassify() == 1) {
                if (entity.getContent().equals(VideoConstants.VIDEO_TAB)) {
                    pagerItems.add(playlistController);
                } else if (entity.getContent().equals(VideoConstants.LECTURE_TAB)) {
                    pagerItems.add(infoController);
                }
            } else if (entity.getClassify() == 2) {
                navigatorController.setContent(entity.getContent());
                pagerItems.add(navigatorController);
            }
        }
    }

    public void loadCourseConfigs(int appType, int skuId) {
        // The reply passes through two stages. First, doOnNext on the main thread splits, sorts
        // and caches the lists. Then the observer builds the UI. States 1 and -1 in the observer
        // fall back to the default tabs and actions. A transport error shows the no-network image
        // and hides the tab bar.
        Observable<BaseModle<List<NavigatEntity>>> observable = ApiService.courseApi(instance).navigatorConfig(appType, skuId);
        Observer observer = new Observer<BaseModle<List<NavigatEntity>>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BaseModle<List<NavigatEntity>> baseModle) {
                switch (baseModle.getState()) {
                    case 0:
                        // 隐藏无网络状态页
                        noNetImage.setVisibility(View.GONE);
                        navigatorView.setVisibility(View.VISIBLE);
                        setupNavigator();
                        applyAdEntity();
                        if (functionFragment != null) {
                            functionFragment.setActions(actionEntities);
                        }
                        break;
                    case 1:
                    case -1:
                        if (!TextUtils.isEmpty(baseModle.getStateInfo())) {
                            Log.e("videoPlayActivity", "getCourseConfigs server exception :" + baseModle.getStateInfo());
                        }
                        videoTabs.clear();
                        actionEntities.clear();
                        addDefaultActions();
                        setupNavigator();
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("videoPlayActivity", "getCourseConfigs app request exception:" + e.toString());
                // 设置无网络状态页
                noNetImage.setVisibility(View.VISIBLE);
                navigatorView.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {

            }
        };
        observable.subscribeOn(Schedulers.io())
                .compose(this.<BaseModle<List<NavigatEntity>>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<BaseModle<List<NavigatEntity>>>() {
                    @Override
                    public void accept(@NonNull BaseModle<List<NavigatEntity>> baseModle) throws Exception {
                        // This runs on the main thread before the observer. The lists are cleared and
                        // refilled here, and only then does the observer build the UI.
                        switch (baseModle.getState()) {
                            case 0:
                                List<NavigatEntity> data = baseModle.getResInfo();
                                if (data != null && data.size() > 0) {
                                    videoTabs.clear();
                                    actionEntities.clear();
                                    featureEntities.clear();
                                    extraEntities.clear();
                                    for (NavigatEntity entity : data) {
                                        // Type 2 entities with the selling, trial or door content
                                        // become the single adEntity, the last one winning. All
                                        // other type 2 entities are actions. adEntity is not reset
                                        // here, so a reply without an ad entity keeps the earlier
                                        // one.
                                        switch (entity.getType()) {
                                            case 1:
                                                videoTabs.add(entity);
                                                break;
                                            case 2:
                                                if (entity.getContent().equals(VideoConstants.ACTIVITY_SELLING)
                                                        || entity.getContent().equals(VideoConstants.ACTIVITY_TRIAL)
                                                        || entity.getContent().equals(VideoConstants.ACTIVITY_DOOR)) {
                                                    adEntity = entity;
                                                } else {
                                                    actionEntities.add(entity);
                                                }
                                                break;
                                            case 3:
                                                featureEntities.add(entity);
                                                break;
                                            case 4:
                                                extraEntities.add(entity);
                                                break;
                                        }
                                    }
                                    // Orders entities by ascending orderNum. Collections.sort is
                                    // stable, so entities with equal numbers keep the server's
                                    // order.
                                    Comparator<NavigatEntity> comparator = new Comparator<NavigatEntity>() {
                                        @Override
                                        public int compare(NavigatEntity lhs, NavigatEntity rhs) {
                                            if (lhs.getOrderNum() < rhs.getOrderNum())
                                                return -1;
                                            else if (lhs.getOrderNum() == rhs.getOrderNum())
                                                return 0;
                                            else if (lhs.getOrderNum() > rhs.getOrderNum())
                                                return 1;
                                            return 0;
                                        }
                                    };
                                    // A reply with no tabs still gets the two default tabs, so the
                                    // pager always has pages.
                                    if (videoTabs.size() <= 0) {
                                        addDefaultTabs();
                                    }
                                    Collections.sort(videoTabs, comparator);
                                    Collections.sort(actionEntities, comparator);
                                    Collections.sort(featureEntities, comparator);
                                    Collections.sort(extraEntities, comparator);
                                    // Each list is rewritten under its per-sku key for
                                    // loadCourseConfig. A null adEntity is stored by Gson as the
                                    // text "null", which counts as present in the cache check.
                                    cacheManager.remove(VideoConstants.COURSE_CONFIG + userInfo.getSkuId());
                                    cacheManager.put(VideoConstants.COURSE_CONFIG + userInfo.getSkuId(), new Gson().toJson(videoTabs));
                                    cacheManager.remove(VideoConstants.COURSE_FEATURE + userInfo.getSkuId());
                                    cacheManager.put(VideoConstants.COURSE_FEATURE + userInfo.getSkuId(), new Gson().toJson(actionEntities));
                                    cacheManager.remove(VideoConstants.RESOURCE_ENTITIES + userInfo.getSkuId());
                                    cacheManager.put(VideoConstants.RESOURCE_ENTITIES + userInfo.getSkuId(), new Gson().toJson(featureEntities));
                                    cacheManager.remove(VideoConstants.AD_CONFIG + userInfo.getSkuId());
                                    cacheManager.put(VideoConstants.AD_CONFIG + userInfo.getSkuId(), new Gson().toJson(extraEntities));
                                    cacheManager.remove(VideoConstants.ACTION_CONFIG_AD + userInfo.getSkuId());
                                    cacheManager.put(VideoConstants.ACTION_CONFIG_AD + userInfo.getSkuId(), new Gson().toJson(adEntity));
                                } else {
                                    // State 0 with an empty list falls back to the default tabs
                                    // and actions.
                                    videoTabs.clear();
                                    actionEntities.clear();
                                    addDefaultActions();
                                }
                                break;
                            case 1:
                                break;
                            case -1:
                                if (!TextUtils.isEmpty(baseModle.getStateInfo())) {
                                    Log.e("videoPlayActivity", "getCourseConfigs server exception :" + baseModle.getStateInfo());
                                }
                                break;
                        }
                    }
                })
                .observeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * An empty cachedPath is filled from the download store when the lecture is fully downloaded
     * ("true"). A non-empty path becomes localPath and is consumed; otherwise localPath is cleared
     * and playVideo requests URLs or shows the error state. Afterwards the lecture id is added to
     * the navigator page's query.
     */
    public void playDuiaVideo(String duiaVideoId) {
        Log.e("videoplay", "playDuiaVideo");
        if (TextUtils.isEmpty(cachedPath)) {
            // 1.判断这个Id是否已经下载到本地
            // 2.如果是，读取本地路径，
            // 3.如果不是，播放第三方视频
            boolean hasData = downloadVideoDao.findBoolean(Integer.valueOf(duiaVideoId));
            if (hasData) {
                String downloadState = downloadVideoDao.find(Integer.valueOf(duiaVideoId));
                if (downloadState.equals("true")) {
                    cachedPath = downloadVideoDao.findFilePath(Integer.valueOf(duiaVideoId));
                } else {
                    cachedPath = "";
                }
            } else {
                cachedPath = "";
            }
        }
        if (!cachedPath.equals("")) {
            localPath = cachedPath;
            cachedPath = "";
            playVideo();
        } else {
            localPath = null;
            if (!NetworkUtils2.isNetworkConnected(VideoPlayActivity.this)) {
                playVideo();
            } else {
                playVideo();
            }
        }
        // The query is rebuilt from scratch for each lecture. It starts with "&" when the page URL
        // already has a "?" and with "?" otherwise, giving "&lectureId=34" or "?lectureId=34".
        NavigatorController.queryParams = "";
        if (navigatorController.getUrl().contains("?")) {
            NavigatorController.queryParams = NavigatorController.queryParams + "&lectureId=" + lectureId;
        }else {
            NavigatorController.queryParams = NavigatorController.queryParams + "?lectureId=" + lectureId;
        }
        infoController.update(vipType);
        navigatorController.reloadPage();
    }

    /**
     * The "bthree" online flag is parsed with Boolean.valueOf, so only "true" (any case) forces
     * the banner. Otherwise the banner is made visible only while the user has closed it at most
     * twice; it is never hidden here.
     */
    private void showAdBanner(NavigatEntity adEntity) {
        boolean show = false;
        String adStr = OnlineConfigManager.getInstance().getConfigValue(AppContextHolder.getContext(), "bthree");
        if (!TextUtils.isEmpty(adStr)) {
            show = Boolean.valueOf(adStr);
        }
        if (show) {
            adLayout.setVisibility(View.VISIBLE);
            adImage.setVisibility(View.VISIBLE);
            adImage.setTag(adEntity);
            ImageLoader.load(AppContextHolder.getContext(), adImage, adEntity.getImageUrl());
        } else {
            int adclosecount = SpUtils.get(VideoPlayActivity.this, "adclosecount", 0);
            if (adclosecount <= 2) {
                adLayout.setVisibility(View.VISIBLE);
                adImage.setVisibility(View.VISIBLE);
                adImage.setTag(adEntity);
                ImageLoader.load(AppContextHolder.getContext(), adImage, adEntity.getImageUrl());
            }
        }
    }

    /**
     * For VIP users, when the VIP ad rule is on and the app type is not 6, only type 2 entities
     * are shown and anything else hides a visible banner. All other users see every entity passed
     * in.
     */
    private void checkAdVisibility(NavigatEntity entity) {
        if (userInfo.isAdVipState) {
            if (userInfo.isVipUser() && VideoUtils.getInstance().getVideoAppType() != 6) {
                if (entity.getType() == 2) {
                    showAdBanner(entity);
                } else {
                    if (adLayout.getVisibility() == View.VISIBLE) {
                        adLayout.setVisibility(View.GONE);
                        adImage.setVisibility(View.GONE);
                    }
                }
            } else {
                showAdBanner(entity);
            }
        } else {
            showAdBanner(entity);
        }
    }

    /**
     * Classify 1 features with the list-image content set the playlist's entry image. Classify 2
     * features, then the first extra entity, go through checkAdVisibility, and each call replaces
     * the banner's tag and image, so the last one applied is what shows.
     */
    private void applyEntities() {
        if (playlistController != null) {
            for (NavigatEntity entity : featureEntities) {
                if (entity.getClassify() == 1) {
                    if (entity.getContent().equals(VideoConstants.LIST_IMAGE)) {
                        playlistController.showDataEntry(entity.getImageUrl());
                    }
                } else if (entity.getClassify() == 2) {
                    checkAdVisibility(entity);
                }
            }
            if (extraEntities.size() > 0) {
                checkAdVisibility(extraEntities.get(0));
            }
        }

    }

    /**
     * Loads the upload records for the course, keyed by dicCodeId when courseId is -1, and copies
     * them onto matching lectures. An empty progress resets progress to 0. A missing length sets
     * position 0.
     */
    public void applyUploadProgress(List<Lecture> lectures) {
        if (courseId != -1) {
            uploadBeans = UploadBeanDao.getInstance().getUploadByCourseId(this, userInfo.getCourseId(), userInfo.getUserId());
        } else {
            uploadBeans = UploadBeanDao.getInstance().getUploadByCourseId(this, dicCodeId, userInfo.getUserId());
        }
        if (uploadBeans != null && uploadBeans.size() > 0) {

            if (lectures != null && lectures.size() > 0) {
                for (UploadBean uploadBean : uploadBeans) {
                    for (Lecture lecture : lectures) {
                        if (uploadBean.getLectureId() == lecture.getId()) {
                            if (TextUtils.isEmpty(uploadBean.getProgress())) {
                                lecture.setProgress(0);
                            } else {
                                if (!TextUtils.isEmpty(lecture.videoLength)) {
                                    if (lecture.videoLength.contains(":")) {
                                        // Progress is a percentage. A plain length such as "600"
                                        // with progress "50" gives 50 × 600 / 100 × 1000 =
                                        // 300,000. A length with ":" is converted by
                                        // timeToSeconds first, then the same formula is used.
                                        lecture.setVideoPosition((int) (Float.valueOf(uploadBean.getProgress()) * NetworkUtils2.timeToSeconds(lecture.videoLength) / 100.0f * 1000));
                                    } else {
                                        lecture.setVideoPosition((int) (Float.valueOf(uploadBean.getProgress()) * Integer.parseInt(lecture.videoLength) / 100.0f * 1000));
                                    }
                                } else {
                                    lecture.setVideoPosition(0L);
                                }
                                // The percentage is truncated to an int, so "37.9" becomes 37.
                                lecture.setProgress((int) (Float.valueOf(uploadBean.getProgress()) * 1));
                            }
                        }
                    }
                }
            }
        }
    }
}
