/*
 * Builds and drives the scrollable lecture list shown beside the video player, and keeps the
 * hosting VideoPlayActivity's playback fields in step with the row the user picks. createView
 * inflates the views and creates the lists, and refreshLectures then fills a flat lectures list
 * whose indexes match adapter rows one to one, with blank entries standing in for chapter headers.
 * A row click goes through requestPlay, which saves the old lecture's progress, checks login, VIP
 * and lock state, and then playLecture points the activity at the new lecture. A main-thread
 * Handler serializes the UI side effects: the pulse animation, hiding the hint strip, the
 * mobile-network warning and the upgrade dialog.
 */
package com.evdanix.video.pager;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.frame.LoginFacade;
import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.video.R;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.base.PagerItem;
import com.evdanix.video.bean.Course;
import com.evdanix.video.bean.Lecture;
import com.evdanix.video.bean.PlayStateChapterByUser;
import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.constants.VideoConstants;
import com.evdanix.video.db.DownLoadVideoDao;
import com.evdanix.video.db.PlayStateDao;
import com.evdanix.video.db.UploadBeanDao;
import com.evdanix.video.db.UserVideoInfoDao;
import com.evdanix.video.db.VideoListDao;
import com.evdanix.video.utils.ImageLoader;
import com.evdanix.video.utils.NetworkUtils2;
import com.evdanix.video.utils.SpUtils;
import com.evdanix.video.utils.ToastUtils;
import com.evdanix.video.utils.UploadServiceManager;
import com.evdanix.video.utils.VideoHelper;
import com.evdanix.video.utils.VideoUtils;
import com.evdanix.video.videoplay.TimeFormatUtils;
import com.evdanix.video.view.PinnedSectionListView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 *  视频列表的界面
 */
public class VideoListPager extends PagerItem {

    private View rootView;
    private ListView listView;
    private ImageView notNetView;
    private SimpleDraweeView dataButton;
    private SimpleDraweeView dataLine;
    /**
     * Replaced by loadUserData and refreshUserInfo, or set from outside through setUserInfo; most
     * branches below read its VIP, login and chapter-display flags on every call, so a stale
     * object shows stale locks and labels.
     */
    private UserVideoInfo userInfo;
    //用userInfo构建课程对象,用以判断课程是免费还是收费
    private Course course;
    private AnimatorSet pulseAnimator; // 呼吸动画
    /**
     * Wall-clock time of the last accepted row click, used by the two-second debounce; starting at
     * 0 lets the very first click through.
     */
    private long lastClickTime = 0L;
    public VideoListAdapter adapter;
    //自动呼吸的定时器
    private Timer autoPlayTimer;
    //定时器中的任务
    private TimerTask autoPlayTask;

    //呼吸间隔时间(秒) 0代表关闭，取自线上参数
    private int autoPlayInterval = 0;

    /**
     * Flat row model: index i here is adapter position i, including the placeholder entries added
     * for chapter headers when chapter names are shown.
     */
    public List<Lecture> lectures;
    /**
     * Number of real lectures only, excluding headers; getCount adds chapterTitles.size() to it
     * when headers are shown.
     */
    public int lectureCount;

    //非章节标题的课件计数
    public int playableCount;
    //是否能显示底部提示
    private boolean canShowHint = true;
    //是否启用底部提示
    private boolean hintEnabled = false;
    /**
     * Adapter position of the lecture that is playing; it drives the highlight, the skip-on-click
     * check, scrolling and the index that saveProgress writes into.
     */
    public int currentIndex;
    public String currentVideoId;
    public DownLoadVideoDao downloadDao;
    /**
     * Positions of the header rows for the second and later chapters; the first chapter's header
     * is always position 0, so entry i belongs to chapter i+1.
     */
    public List<Integer> chapterPositions;
    public List<String> chapterTitles;
    public List<String> sectionTitles;


    public VideoListPager(Context context) {
        super(context);
    }

    //请求播放课件的UI处理
    private void warnMobileNetwork(int position) {
        // Only warns on a connected, non-WIFI network; the "runoffgoon" preference records whether
        // the user already allowed mobile playback.
        if (NetworkUtils2.isConnected(context) && !"WIFI".equals(NetworkUtils2.getNetworkType(context))) {//连接的是移动网络
            boolean runoff = SpUtils.getBoolean(context, "runoffgoon", false);
            if (!runoff) {//未设置允许移动网络播放,提示
                // A lecture is treated as fully cached only when the download record reads exactly
                // "true", and cached lectures play on mobile data without a warning.
                String localUrl = downloadDao.find(lectures.get(position).id);
                if (localUrl.equals("true")) {//已缓存的
                } else {//未缓存的
                    ToastUtils.showToast(context, context.getString(R.string.allow234_warn4), Toast.LENGTH_LONG);
                    ((VideoPlayActivity) context).videoView.pausePlay();
                }
            }
        }
    }

    /**
     * 加载用户数据
     */
    private void loadUserData() {
        // The context must be the VideoPlayActivity, because the download DAO is taken from it
        // here and many later calls cast context the same way.
        userInfo = UserVideoInfoDao.getInstence().getUser(context);
        downloadDao = ((VideoPlayActivity) context).downloadVideoDao;
    }

    /**
     * 创建view
     */
    @Override
    public View createView() {
        // User data is loaded before any view is built because refreshLectures and the adapter
        // read userInfo and downloadDao.
        loadUserData();

        // One AnimatorSet is inflated and reused; the handler retargets it at dataButton each time
        // it pulses.
        pulseAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.anim.xn_scale);
        rootView = View.inflate(context, R.layout.video_viewpager_video2, null);
        listView = (ListView) rootView.findViewById(R.id.lv_video);
        notNetView = (ImageView) rootView.findViewById(R.id.iv_notnet);
        dataButton = (SimpleDraweeView) rootView.findViewById(R.id.sv_xn);
        dataLine = (SimpleDraweeView) rootView.findViewById(R.id.sv_xn_line);

        // The floating button and the bottom strip both lead to the same resource entry: each logs
        // the same analytics event and sends broadcast code 5 with VIDEO_DATA_KEY.
        dataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(context, "video_xn_ziliao", "视频领取资料的点击次数");
                VideoUtils.getInstance().sendBroadcast(5, null, null, VideoConstants.VIDEO_DATA_KEY);
            }
        });
        dataLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(context, "video_xn_ziliao", "视频领取资料的点击次数");
                VideoUtils.getInstance().sendBroadcast(5, null, null, VideoConstants.VIDEO_DATA_KEY);
            }
        });


        // The lists are created here, so createView must run before refreshLectures, reload or the
        // adapter touch them.
        lectures = new ArrayList<>();
        chapterTitles = new ArrayList<>();
        chapterPositions = new ArrayList<>();
        sectionTitles = new ArrayList<>();
        return rootView;
    }

    /**
     * 刷新课件状态
     */
    public void refreshLectures() {
        // Every refresh rebuilds the counters and lists from scratch, so calling it repeatedly
        // never duplicates rows.
        playableCount = 0;
        lectureCount = 0;
        chapterPositions.clear();
        chapterTitles.clear();
        lectures.clear();
        if (notNetView != null) {
            notNetView.setVisibility(View.GONE);
        }
        // With chapter names on, rows come from the in-memory chapters; otherwise they are read
        // flat from the cached course data through VideoListDao.
        if (userInfo.isShowChapterName()) {
            for (int i = 0; i < chapters.size(); i++) {
                if (chapters.get(i).lectures != null) {
                    lectureCount += chapters.get(i).lectures.size();
                }
                // Records where the next chapter's header will land. Example: chapters of 3 and 2
                // lectures give 3+1=4 and 5+2=7. Rows are header0 at 0, lectures at 1-3, header1
                // at 4, lectures at 5-6. The last value, 7, equals getCount and so never matches a
                // visible row.
                chapterPositions.add(lectureCount + (i + 1));
                chapterTitles.add("第" + (i + 1) + "章：" + chapters.get(i).chapterName);
                if (userInfo != null && userInfo.isShowChapterName()) {
                    // A blank Lecture fills the header's slot so list indexes stay aligned with
                    // adapter positions.
                    lectures.add(new Lecture());
                }
                if (chapters.get(i).lectures != null && chapters.get(i).lectures.size() > 0) {
                    lectures.addAll(chapters.get(i).lectures);
                }
            }
        } else {
            List<Lecture> lectureList = VideoListDao.getInstence(context).getData(context, userInfo).getLectures();
            if (lectureList != null) {
                lectures.addAll(lectureList);
                lectureCount = lectures.size();
            }
        }


        //开启了体验部分视频的配置且已登录时，未关注的用户只能播放前三个课件，其余加锁
        if (VideoUtils.getInstance().isPopupTestEnabled(context) && LoginFacade.isLogin2()) {
            // playableCount counts only entries with a non-zero id, so headers are skipped. When
            // the user has not followed, every entry seen after the third real lecture is locked.
            // Example: with 5 lectures, lectures 4 and 5 are locked, and so is any header that
            // comes after the third lecture.
            for (Lecture lecture : lectures) {
                //不是章节标题的课件计数加一
                if (lecture.id != 0)
                    playableCount++;
                if (VideoHelper.getInstance().isAlreadyFocusOn()) {//已经关注
                    lecture.isLock = false;
                }else{//未关注
                    if (playableCount > 3)
                        lecture.isLock = true;
                    else
                        lecture.isLock = false;
                }
            }
        }

        // Tapping the no-network image retries only when a connection exists again, then resumes
        // playback in the activity and shows the list.
        notNetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils2.isConnected(context)) {
                    ((VideoPlayActivity) context).resumeOrPlay();
                    notNetView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
            }
        });

        // The list is shown when there is a connection or at least one row to display; only the
        // no-network, no-data case falls through to the image at the end.
        if (NetworkUtils2.isConnected(context) || lectures.size() > 0 ) {//有网络或有缓存的情况下
            notNetView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            currentVideoId = ((VideoPlayActivity) context).getVideoId();
            // Finds the playing lecture by comparing the activity's video id with each row's id.
            // The scan does not stop early, so the last match wins, and no match leaves
            // currentIndex as it was.
            for (int i = 0; i < lectures.size(); i++) {
                if (currentVideoId.equals(String.valueOf(lectures.get(i).id))) {
                    currentIndex = i;
                    ((VideoPlayActivity) context).vipType = i;
                }
            }

            ((VideoPlayActivity)context).applyUploadProgress(lectures);

            // The adapter is created once and then just notified; it reads the pager's fields
            // directly, so no data is passed in.
            if (adapter == null) {
                adapter = new VideoListAdapter();
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // Scrolls after the adapter is set, because scrollToCurrent does nothing while adapter
            // is null.
            scrollToCurrent();

            // The course looked up here decides whether the adapter labels free lectures "试听";
            // when it is null the course counts as free.
            course = VideoListDao.getInstence(context).getCourseById(context, ((VideoPlayActivity) context).dicCodeId, userInfo.getCourseId());

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //章节标题和正在播放的课件不响应点击
                    if (userInfo != null && userInfo.isShowChapterName()) {
                        // Position 0 and each chapterPositions entry are headers, and currentIndex
                        // is already playing, so clicks on them do nothing.
                        if (currentIndex == position || position == 0) {
                            return;
                        }
                        for (int i = 0; i < chapterPositions.size(); i++) {
                            if (chapterPositions.get(i) == position) {
                                return;
                            }
                        }
                    }
                    //两次点击的时间小于2秒，不响应
                    long curTime = System.currentTimeMillis();
                    // Example: an accepted click at t=1000 ms, then one at 2500 ms, gives 1500 and
                    // is rejected. The rejected click does not update lastClickTime, so a click at
                    // 3100 ms gives 2100 and is accepted.
                    long interval = curTime - lastClickTime;
                    if (interval < 2000) {
                        ToastUtils.showToast(
                                context,
                                "别着急，别点那么快...",
                                Toast.LENGTH_SHORT);
                        return;
                    }
                    lastClickTime = curTime;

                    // Users without a positive user id get the registration broadcast (code 14)
                    // instead of playback.
                    if (userInfo == null || userInfo.getUserId() <= 0) {//未登录用户
                        VideoUtils.getInstance().sendBroadcast(14, null, null, "r_spbftczc_videoregister");
                    } else {//登录用户 其中包括VIP和未付费用户
                        // Guards against header-only or out-of-range positions beyond the flat
                        // list.
                        if (position < lectures.size()) {

                            //1.判断播放的课程是不是受限制
                            if(lectures.get(position).isLock){
                                //1.1 课程受限  弹窗提示
                                VideoUtils.getInstance().sendFocusBroadcast(2);
                            }else{
                                //2 课程不受限制
                                SpUtils.putBoolean(context, "study" + lectures.get(position).getCourseId(), false);//播放正常视频将其隐藏
                                ((VideoPlayActivity) context).stopPlayback();
                                ((VideoPlayActivity) context).videoView.autoSwitch = false;
                                // Playback is stopped and auto-switch is turned off before
                                // requestPlay, which first saves the progress of the lecture still
                                // at currentIndex.
                                requestPlay(position);
                            }
                        }
                    }
                }
            });

            // Shows the bottom resource strip briefly when the user scrolls to the very end; only
            // non-VIP users with hintEnabled see it.
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    //第一个可见的条目索引
                    if (firstVisibleItem != 0) {
                        // "Last row visible" is not enough on its own, so the bottom edge of the
                        // last child is also compared with the list height to confirm a full
                        // scroll to the end.
                        if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
                            if (!hintEnabled) return;
                            if (userInfo.isVipUser()) return;


                            //获取 totalItemCount - 1 位置的条目，判断其Bottom值是否等于 ListView 的 高度
                            View childView = listView.getChildAt(listView.getChildCount() - 1);
                            //如果等于，则表示滑到了最底部，显示隐藏的提示
                            if (childView != null && childView.getBottom() == listView.getHeight()) {
                                // canShowHint makes the strip appear once per arrival at the
                                // bottom. Message 2 hides it after 2000 ms, and scrolling away
                                // from the end arms the flag again.
                                if (canShowHint) {
                                    dataLine.setVisibility(View.VISIBLE);
                                    handler.sendEmptyMessageDelayed(2, 2000);
                                }
                                canShowHint = false;
                            }
                        } else {
                            canShowHint = true;
                        }
                    }
                }
            });
            // Returns so the no-network views below are only set when the list cannot be shown.
            return;
        }

        // Reached only with no connection and no rows: the list is hidden behind the tappable
        // no-network image.
        notNetView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    /**
     * 重置资料入口呼吸动画的定时器
     */
    public void resetAutoPlayTimer() {
        // Any running timer is cancelled first, so repeated calls never stack several pulse
        // schedules.
        if (autoPlayTimer != null && autoPlayTask != null) {
            autoPlayTimer.cancel();
            autoPlayTask.cancel();
            autoPlayTimer = null;
            autoPlayTask = null;
        }

        // Only acts while the resource button is visible; VIP users have both entry views hidden
        // instead of animated.
        if (dataButton.getVisibility() == View.VISIBLE) {
            if (userInfo.isVipUser()) {
                dataButton.setVisibility(View.GONE);
                dataLine.setVisibility(View.GONE);
            } else {
                // TimerTask runs on the Timer's background thread, so it only posts message 1 and
                // the handler starts the animation on the main thread.
                autoPlayTimer = new Timer();
                autoPlayTask = new TimerTask() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(1);
                    }
                };
                // An interval of 0 means off: the timer is created but nothing is scheduled.
                // Example: 5 gives a first pulse after 5000 ms, then one every 5000 ms.
                if (autoPlayInterval > 0) {
                    autoPlayTimer.schedule(autoPlayTask, autoPlayInterval * 1000, autoPlayInterval * 1000);
                }
            }

        }
    }

    /**
     * 更新用户信息
     */
    public void refreshUserInfo() {
        // Skipped until the list has been built, since there is nothing to redraw before then.
        if (adapter != null) {
            userInfo = UserVideoInfoDao.getInstence().getUser(context);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // Cancels the pulse timer and drops every queued handler message, so no animation, hint
        // hiding or dialog runs after the pager is released.
        if (autoPlayTimer != null && autoPlayTask != null) {
            autoPlayTimer.cancel();
            autoPlayTask.cancel();
            autoPlayTimer = null;
            autoPlayTask = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     *  重新加载数据
     */
    public void reload() {
        // Reloads the data first, then rebuilds the rows from it.
        loadData();
        refreshLectures();
    }

    /**
     * 滚动到当前播放的位置
     */
    public void scrollToCurrent() {
        // Selecting the row before the current one keeps one row of context above it; position 0
        // does not scroll.
        if (adapter != null && currentIndex > 0) {
            listView.setSelection(currentIndex - 1);
        }
    }

    /**
     * 请求播放课件，校验权限后播放
     *
     * @param position lectures列表的位置
     */
    public void requestPlay(final int position) {
        // Positions past the flat list, such as the unused last chapterPositions entry, are
        // ignored.
        if (position >= lectures.size()) {
            return;
        }
        // Progress is saved for the outgoing lecture at currentIndex before currentIndex moves in
        // playLecture.
        long vp = ((VideoPlayActivity) context).videoView.getWatchTime();
        saveProgress(vp);
        // The network warning goes through the handler as message 3, so it runs after this method
        // returns rather than inline.
        Message msg1 = new Message();
        msg1.what = 3;
        msg1.arg1 = position;
        handler.sendMessage(msg1);
        if (userInfo != null) {
            // Type 1 marks a paid lecture. Guests store the target position and get login
            // broadcast code 1. Logged-in non-VIP users get the "playVipVideoPop" flag, the player
            // is released, and message 4 shows the dialog.
            if (lectures.get(position).getType() == 1) {//不是免费视频
                if (userInfo.getUserId() <= 0) {//弹出登陆框
                    SpUtils.putInt(context, "playVipOtherPosition", position);
                    VideoUtils.getInstance().sendBroadcast(1, null, null, "");
                    return;
                } else if (!userInfo.isVipUser()) {//不是vip
                    SpUtils.putBoolean(context, "playVipVideoPop", true);
                    SpUtils.putInt(context, "playVipOtherPosition", position);
                    ((VideoPlayActivity) context).releaseVideoView();//销毁播放器
                    handler.sendEmptyMessage(4);
                    return;
                }
            }
        }

        //1.判断播放的课程是不是受限制
        if(VideoUtils.getInstance().isPopupTestEnabled(context)&&!VideoHelper.getInstance().isAlreadyFocusOn()
                &&lectures.get(position).isLock){//加锁
           //1.1 课程受限  弹窗提示
            SpUtils.putInt(context,"playVipOtherPosition",position);
            // Locking applies only while the trial gate is on and the user has not followed. The
            // position is stored so playback can continue later, and broadcast 2 asks for the
            // follow prompt.
            VideoUtils.getInstance().sendFocusBroadcast(2);
            return;
        }else{
            //2 课程不受限制
           playLecture(position);
        }
    }

    /**
     * 播放课件
     *
     * @param position 位置
     */
    public void playLecture(int position) {
        // currentIndex changes first so the adapter refresh and scroll below highlight the new
        // row. The activity fields are then overwritten with the new lecture's id, chapter, name,
        // row index and saved start position.
        currentIndex = position;
        Lecture mLecture = lectures.get(position);
        ((VideoPlayActivity) context).videoId = String.valueOf(mLecture.id);
        ((VideoPlayActivity) context).lectureId = mLecture.id;
        ((VideoPlayActivity) context).chapterId = mLecture.chapterId;
        ((VideoPlayActivity) context).videoName = mLecture.lectureName;
        ((VideoPlayActivity) context).vipType = position;
        ((VideoPlayActivity) context).playState = 0;
        ((VideoPlayActivity) context).playProgress = mLecture.videoPosition;
        ((VideoPlayActivity) context).resetErrorFlags();
        ((VideoPlayActivity) context).playDuiaVideo(String.valueOf(mLecture.id));
        ((VideoPlayActivity) context).refreshListSelection();
        ((VideoPlayActivity) context).pauseVideoView();
        // Redraws all rows so the old row loses and the new row gains the playing icon and colour.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        scrollToCurrent();
    }

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * builds the pager.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Pulses the resource button once per timer tick.
                case 1:
                    pulseAnimator.setTarget(dataButton);
                    pulseAnimator.setInterpolator(new DecelerateInterpolator());
                    pulseAnimator.start();
                    break;
                // Hides the bottom strip; it is sent 2000 ms after the strip is shown.
                case 2:
                    if (dataLine != null)
                        dataLine.setVisibility(View.GONE);
                    break;
                // arg1 carries the clicked position for the mobile-network check.
                case 3:
                    warnMobileNetwork(msg.arg1);
                    break;
                // Opens the activity's dialog for non-VIP users who tried a paid lecture.
                case 4:
                    ((VideoPlayActivity) context).showRunoffDialog();
                    break;
            }

        }
    };


    /**
     * 保存播放进度
     *
     * @param watchTime 观看时长
     */
    public void saveProgress(long watchTime) {
        // Writes into the lecture that was playing; an index past the list skips saving entirely.
        if (currentIndex < lectures.size()) {//更新当前课件的信息
            //记录播放位置
            lectures.get(currentIndex).videoPosition = ((VideoPlayActivity) context).videoView.currentPosition;
            Log.e("NewVideoPager", "saveUpdateVideo videoPosition:" + lectures.get(currentIndex).videoPosition + " vp:" +
                    watchTime
                    + " totalDuration：" + ((VideoPlayActivity) context).videoView.totalDuration);
            // The "videoisComple" flag forces 100% and is cleared at once, so it applies to a
            // single save only.
            if (SpUtils.getBoolean(context, "videoisComple", false)) {
                lectures.get(currentIndex).setProgress(100);
                SpUtils.putBoolean(context, "videoisComple", false);
            } else {
                if (((VideoPlayActivity) context).videoView.totalDuration != 0) {
                    // Example: position 45000 of a 180000 duration gives 4500000/180000 = 25%. The
                    // 100L makes the product long before the division, and a zero duration leaves
                    // the old progress in place.
                    lectures.get(currentIndex).setProgress((int) (((VideoPlayActivity) context).videoView.currentPosition * 100L / ((VideoPlayActivity) context).videoView.totalDuration));
                }
            }
            ((VideoPlayActivity) context).videoView.currentPosition = 0;
            ((VideoPlayActivity) context).videoView.totalDuration = 0;

            // Position and duration are reset just above, so a second save without new playback
            // cannot reuse the old values.
            Log.e("NewVideoPager", "saveUpdateVideo progress:" + lectures.get(currentIndex).getProgress());
            // The record is always stored locally, but only users with a positive user id upload.
            UploadServiceManager.getInstance(context).saveRecord(((VideoPlayActivity) context).course, lectures.get(currentIndex), watchTime, userInfo.getUserId(), userInfo.getRskuId());

            //登录用户上传播放进度
            if (userInfo != null && userInfo.getUserId() > 0) {
                UploadServiceManager.getInstance(context).uploadRecords(userInfo.getUserId());
            }
        }
    }


    public void setUserInfo(UserVideoInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Renders the flat lectures list as two row kinds, headers (type 0) and lectures (type 1); it
     * reads the pager's lists and counters directly.
     */
    private class VideoListAdapter extends BaseAdapter implements PinnedSectionListView.e {
        private LayoutInflater inflater;

        public VideoListAdapter() {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            if (userInfo != null && userInfo.isShowChapterName()) {
                // Example from the chapter trace: 5 lectures + 2 titles = 7 rows, matching the 7
                // entries in lectures.
                return lectureCount + chapterTitles.size();
            } else {
                return lectureCount;
            }
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        /**
         * A row is a header only while chapter names are shown and its position is 0 or a
         * chapterPositions entry; every other row is a lecture.
         */
        @Override
        public int getItemViewType(int position) {
            if (userInfo != null && userInfo.isShowChapterName()) {
                if (position == 0) {
                    return 0;
                }
                for (int i = 0; i < chapterPositions.size(); i++) {
                    if (position == chapterPositions.get(i)) {
                        return 0;
                    }
                }
                return 1;
            } else {
                return 1;
            }
        }

        /**
         * Row views are reused per type. getViewTypeCount returning 2 ensures a recycled
         * convertView carries the holder that matches this row's type.
         */
        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            int type = getItemViewType(position);
            ChapterHolder chapterHolder = null;
            LectureHolder lectureHolder = null;

            if (convertView == null) {
                switch (type) {
                    case 0:
                        chapterHolder = new ChapterHolder();
                        convertView = inflater.inflate(R.layout.video_pager_title_lv_item, parent, false);
                        chapterHolder.titleView = (TextView) convertView.findViewById(R.id.tv_video_title);
                        chapterHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_show_chapter);
                        convertView.setTag(chapterHolder);
                        break;
                    case 1:
                        lectureHolder = new LectureHolder();
                        convertView = inflater.inflate(R.layout.video_lv_videopager_item, parent, false);
                        lectureHolder.titleView = (TextView) convertView.findViewById(R.id.tv_video_title);
                        lectureHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_show);
                        lectureHolder.cacheStateView = (TextView) convertView.findViewById(R.id.tv_show_videoCacheState);
                        lectureHolder.lengthView = (TextView) convertView.findViewById(R.id.tv_videolist_timelength);
                        lectureHolder.studyNumView = (TextView) convertView.findViewById(R.id.tv_videolist_pernum);
                        lectureHolder.progressView = (TextView) convertView.findViewById(R.id.tv_videolist_progress);
                        lectureHolder.paddingView = (ImageView) convertView.findViewById(R.id.iv_padding_point);
                        convertView.setTag(lectureHolder);
                        break;
                }
            } else {
                switch (type) {
                    case 0:
                        chapterHolder = (ChapterHolder) convertView.getTag();
                        break;
                    case 1:
                        lectureHolder = (LectureHolder) convertView.getTag();
                        break;
                }
            }
            switch (type) {
                case 0:
                    // Position 0 shows the first title; a position equal to chapterPositions[i]
                    // shows title i+1, because that list starts at the second chapter.
                    if (position == 0) {
                        chapterHolder.titleView.setText(chapterTitles.get(0));
                    } else {
                        for (int i = 0; i < chapterPositions.size(); i++) {
                            if (position == chapterPositions.get(i)) {
                                chapterHolder.titleView.setText(chapterTitles.get(i + 1));
                            }
                        }
                    }
                    //显示已观看章节
                    if (userInfo.getUserId() > 0) {
                        // The header's own entry is blank, so the chapter id comes from the first
                        // lecture after it.
                        if (position + 1 < lectures.size()) {
                            // The header's finished tick comes from the stored chapter state,
                            // looked up through the lecture after the header. It is shown only
                            // when isSeeFinish is 1; a header in the last slot shows none.
                            PlayStateChapterByUser mChapterState = PlayStateDao.getInstence().getChapterState(context, lectures.get(position + 1).getChapterId());
                            if (mChapterState != null && mChapterState.getIsSeeFinish() == 1) {
                                chapterHolder.iconView.setVisibility(View.VISIBLE);
                            } else {
                                chapterHolder.iconView.setVisibility(View.GONE);
                            }
                        } else {
                            chapterHolder.iconView.setVisibility(View.GONE);
                        }
                    } else {
                        chapterHolder.iconView.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    // Lecture rows without a matching list entry keep whatever the recycled view
                    // last showed.
                    if (position < lectures.size()) {
                        UploadBean uploadBean = UploadBeanDao.getInstance().findUploadBeanByLectureId(lectures.get(position).getId(), userInfo.getUserId(), context);
                        lectureHolder.titleView.setText(lectures.get(position).lectureName);
                        // The playing row gets the playing icon and colour. Other rows show a
                        // finished icon when the upload record is finished, otherwise a lock or
                        // the normal icon from isLock.
                        if (position == currentIndex) {//正在播放的课件 标记标志
                            lectureHolder.iconView.setVisibility(View.VISIBLE);
                            lectureHolder.iconView.setImageResource(R.drawable.xiazai_4_3x);
                            lectureHolder.titleView.setTextColor(context.getResources().getColor(R.color.videolist_section_name_ing_tv_color));
                        } else {//一般的课件 不能播放的时候有标记
                            lectureHolder.titleView.setTextColor(context.getResources().getColor(R.color.videolist_section_name_tv_color));
                            lectureHolder.iconView.setVisibility(View.VISIBLE);
                            if (uploadBean != null) {
                                if (uploadBean.getIsFinish() == 1) {//已看完
                                    lectureHolder.iconView.setImageResource(R.drawable.xiazai_1_3x);
                                } else {
                                    //不能播放的课件
                                    if (lectures.get(position).isLock)
                                        lectureHolder.iconView.setImageResource(R.drawable.video_lock);//锁
                                    else
                                        lectureHolder.iconView.setImageResource(R.drawable.xiazai_2_3x);
                                }
                            } else {
                                //不能播放的课件
                                if (lectures.get(position).isLock)
                                    lectureHolder.iconView.setImageResource(R.drawable.video_lock);//锁
                                else
                                    lectureHolder.iconView.setImageResource(R.drawable.xiazai_2_3x);
                            }
                        }


                        boolean mIsVipCourse = false;
                        // DEFAULT_DOWNLOAD_TYPE 2 forces the course to count as paid and also sets
                        // that flag on userInfo. Otherwise only a missing course or course type 0
                        // or 3 counts as free.
                        if (VideoConstants.DEFAULT_DOWNLOAD_TYPE == 2) {//vip = true, 免费 = false
                            mIsVipCourse = true;
                            userInfo.setIsVipCourse(1);
                        } else {
                            if (course == null || course.getType() == 0 || course.getType() == 3) {
                                mIsVipCourse = false;//免费的课程
                            } else {//不是0不是3就是vip的
                                mIsVipCourse = true;//vip 课程 付费的
                            }
                        }

                        //免费课件，没有买vip，而且是付费课程，就显示试听
                        if (lectures.get(position).getType() == 0 && !userInfo.isVipUser() && mIsVipCourse) {
                            // "试听" marks a free lecture (type 0) inside a paid course for a
                            // non-VIP user.
                            lectureHolder.cacheStateView.setVisibility(View.VISIBLE);
                            lectureHolder.cacheStateView.setTextColor(context.getResources().getColor(R.color.videolist_section_shiting_tv_color));
                            lectureHolder.cacheStateView.setText("试听");
                        } else {
                            lectureHolder.cacheStateView.setVisibility(View.INVISIBLE);
                        }

                        //显示缓存状态
                        if (downloadDao.findBoolean(lectures.get(position).id)) {//如果找到该视频在下载表中有记录
                            // A download record overrides the trial label: "true" shows cached and
                            // "false" shows downloading. Any other value leaves the label as the
                            // trial check set it.
                            String localUrl = downloadDao.find(lectures.get(position).id);
                            if (localUrl.equals("true")) {//缓存了
                                lectureHolder.cacheStateView.setVisibility(View.VISIBLE);
                                lectureHolder.cacheStateView.setTextColor(context.getResources().getColor(R.color.video_state_yilixian_bg));
                                lectureHolder.cacheStateView.setText("已缓存");
                            } else if (localUrl.equals("false")) {//未缓存完
                                lectureHolder.cacheStateView.setVisibility(View.VISIBLE);
                                lectureHolder.cacheStateView.setTextColor(context.getResources().getColor(R.color.video_state_dowing_bg));
                                lectureHolder.cacheStateView.setText("下载中");
                            } else {//其他状态
                                if (lectureHolder.cacheStateView.getVisibility() == View.INVISIBLE)
                                    lectureHolder.cacheStateView.setVisibility(View.INVISIBLE);
                            }
                        }

                        // A length containing ":" is already formatted. Otherwise it is taken as
                        // seconds, e.g. "300" becomes 300000 ms for formatTime; a non-numeric
                        // value makes Long.parseLong throw NumberFormatException.
                        if (!TextUtils.isEmpty(lectures.get(position).getVideoLength())) {
                            if (lectures.get(position).getVideoLength().contains(":")) {//如果包含:说明已经格式化好
                                lectureHolder.lengthView.setText(lectures.get(position).getVideoLength() + "时长");//设置视频时长
                            } else {//没有格式化
                                //秒数转换成毫秒后格式化
                                String playTime = TimeFormatUtils.formatTime(Long.parseLong(lectures.get(position).getVideoLength()) * 1000L);
                                lectureHolder.lengthView.setText(playTime + "时长");//设置视频时长
                            }
                        }


                        // A study count of 0 hides both the count and its separator dot.
                        if (lectures.get(position).getStudyNum() == 0) {
                            //学习人数为0时隐藏
                            lectureHolder.studyNumView.setVisibility(View.GONE);
                            lectureHolder.paddingView.setVisibility(View.GONE);
                        } else {
                            lectureHolder.studyNumView.setVisibility(View.VISIBLE);
                            lectureHolder.paddingView.setVisibility(View.VISIBLE);
                            lectureHolder.studyNumView.setText(lectures.get(position).getStudyNum() + "人学习");//设置学习人数
                        }
                        // Progress 0 reads as not studied; any other value shows as "播放至N%", as
                        // saveProgress computed it.
                        int progress = lectures.get(position).getProgress();
                        if (progress == 0) {
                            lectureHolder.progressView.setText("未学习");
                        } else {
                            lectureHolder.progressView.setText("播放至" + progress + "%");
                        }


                    }
                    break;
            }

            return convertView;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * b returns true only for view type 0, so only header rows answer true.
         */
        @Override
        public boolean b(int viewType) {
            return viewType == 0;
        }
    }

    private class ChapterHolder {
        TextView titleView;
        ImageView iconView;
    }


    private class LectureHolder {
        TextView titleView;
        ImageView iconView;
        TextView cacheStateView;
        TextView studyNumView;
        TextView lengthView;
        TextView progressView;
        ImageView paddingView;
    }

    /**
     * 显示资料入口
     * @param dataUrl 资料入口图片地址
     */
    public void showDataEntry(String dataUrl) {
        // VIP users get nothing here; the button, strip and timer are set up only for other users.
        if (!userInfo.isVipUser()) {//非VIP用户展示资料入口
            hintEnabled = true;
            // The strip is on by default and turned off only when the online value is exactly
            // "false".
            String mHintEnabled = OnlineConfigManager.getInstance().getConfigValue(context,
                    "video_xn_lineshow");
            if(!TextUtils.isEmpty(mHintEnabled) && mHintEnabled.equals("false")){
                hintEnabled = false;
            }
            dataButton.setVisibility(View.VISIBLE);

            if (hintEnabled) dataLine.setVisibility(View.VISIBLE);

            ImageLoader.load(context, dataButton, dataUrl);

            String autoTime = OnlineConfigManager.getInstance().getConfigValue(context,
                            "video_xn_time");
            if (TextUtils.isEmpty(autoTime)) {
                autoPlayInterval = 0;
            } else {
                // Integer.valueOf throws NumberFormatException if the online value is not a
                // number. The result is in seconds and is multiplied by 1000 in
                // resetAutoPlayTimer.
                autoPlayInterval = Integer.valueOf(autoTime);
            }
            // Restarting the timer here makes a changed online interval take effect at once.
            resetAutoPlayTimer();
            // Hides the just-shown strip after 2000 ms.
            handler.sendEmptyMessageDelayed(2, 2000);
        }
    }
}
