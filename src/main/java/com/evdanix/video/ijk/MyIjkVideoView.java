/*
 * Wraps one IjkMediaPlayer in a black FrameLayout with a top-left title and a centred status text.
 * setDataSource resets the player and prepares the new path asynchronously; once prepared, the
 * player seeks to the saved position and starts. The tick runnable then copies position and
 * duration into public fields each second while playing. Completion and errors go to the hosting
 * VideoPlayActivity when the view's context is that activity, and the pause, stop and resume
 * variants all funnel into pause() and start().
 */
package com.evdanix.video.ijk;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.bean.VideoUrlBean;

import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 播放页的播放器：用 IjkMediaPlayer 播放本地文件或服务器给的地址，显示标题与状态。
 * 播完交给页面播下一讲，出错交给页面换线路
 */
public class MyIjkVideoView extends FrameLayout {
    public boolean playInBackground = false;
    public boolean autoSwitch = true;
    public PopupWindow popupWindow;
    /** 当前位置与总时长(毫秒)，播放中每秒更新 */
    public long currentPosition;
    public long totalDuration;

    private final IjkMediaPlayer player = new IjkMediaPlayer();
    private final TextView titleView;
    private final TextView stateView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String dataSource;
    private int lastPosition;
    private int courseId;
    private int num;
    private boolean showDis;
    private boolean locked;
    /**
     * Samples position and duration, then reschedules only while the player is playing, so the
     * loop ends by itself after a pause or completion.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            currentPosition = player.getCurrentPosition();
            totalDuration = player.getDuration();
            if (player.isPlaying()) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public MyIjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        stateView = new TextView(context);
        stateView.setTextColor(Color.WHITE);
        addView(stateView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        player.setOnPreparedListener(new IjkMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IjkMediaPlayer mp) {
                stateView.setText("");
                // lastPosition is kept across sources, so a retry or a new path resumes from it
                // until setLastPosition changes it; 0 starts from the beginning.
                if (lastPosition > 0) {
                    mp.seekTo(lastPosition);
                }
                start();
            }
        });
        player.setOnCompletionListener(new IjkMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IjkMediaPlayer mp) {
                // Records the final position before the activity moves on to the next lecture.
                tick.run();
                // Only a context that is itself a VideoPlayActivity gets the callback; a wrapped
                // context skips it.
                if (getContext() instanceof VideoPlayActivity) {
                    ((VideoPlayActivity) getContext()).playNextVideo();
                }
            }
        });
        player.setOnErrorListener(new IjkMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IjkMediaPlayer mp, int what, int extra) {
                // Shows the failure text, lets the activity handle the error, and returns true to
                // mark it as handled.
                showError();
                if (getContext() instanceof VideoPlayActivity) {
                    ((VideoPlayActivity) getContext()).handlePlayError();
                }
                return true;
            }
        });
    }

    public IjkMediaPlayer getPlayer() {
        return player;
    }

    public String getDataSource() {
        return dataSource;
    }

    /** 服务器给的地址：取第一条(线路已由页面选定) */
    public void setVideoUrlList(List<VideoUrlBean> urls) {
        // An empty list throws on get(0), so callers must pass at least one entry.
        setDataSource(urls.get(0).getVideoUrl());
    }

    public void setDataSource(String path) {
        dataSource = path;
        // Resetting first returns the player to its idle state, which setDataSource needs after
        // earlier playback.
        player.reset();
        player.setDataSource(path);
        stateView.setText("加载中");
        // The status stays at the loading text until onPrepared clears it or an error replaces it.
        player.prepareAsync();
    }

    public void setLastPosition(int position) {
        lastPosition = position;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setShowDis(boolean showDis) {
        this.showDis = showDis;
    }

    public void start() {
        player.start();
        // Dropping any pending tick before running a new one keeps a single sampling loop.
        handler.removeCallbacks(tick);
        tick.run();
    }

    public void pause() {
        player.pause();
        // Samples once more so the fields hold the paused position; the loop then stops because
        // the player is not playing.
        tick.run();
    }

    public void pausePlay() {
        pause();
    }

    public void pauseVideo() {
        pause();
    }

    public void resumePlay() {
        start();
    }

    public void restart() {
        start();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    /** 当前播放位置(毫秒) */
    public int getWatchTime() {
        // Truncated from the player's long milliseconds to int.
        return (int) player.getCurrentPosition();
    }

    public void retry() {
        // Re-prepares the last path, which also seeks back to lastPosition; with no path set,
        // nothing happens.
        if (dataSource != null) {
            setDataSource(dataSource);
        }
    }

    public void reset() {
        player.reset();
        // Resamples after reset so the public fields reflect the reset player.
        tick.run();
    }

    public void stopLoading() {
        stateView.setText("");
    }

    public void stopPlay() {
        pause();
    }

    public void stopPlayer(boolean release) {
        pause();
        // With false this is only a pause.
        if (release) {
            player.release();
        }
    }

    public void release() {
        // The tick is removed first so it cannot query the released player.
        handler.removeCallbacks(tick);
        player.release();
    }

    public void destroy() {
        release();
    }

    public void showError() {
        stateView.setText("视频加载失败");
    }

    public void showNoNetwork() {
        stateView.setText("网络未连接");
    }

    public void showMobileNetTip() {
        stateView.setText("正在使用移动网络");
    }

    public void showComplainState() {
        stateView.setText("播放出错了，可以吐槽一下");
    }

    public void lockControls() {
        locked = true;
    }

    public void unlockControls() {
        locked = false;
    }

    public void exitFullScreen() {
        // Leaves full screen by forcing portrait orientation on the hosting activity, when there
        // is one.
        if (getContext() instanceof VideoPlayActivity) {
            ((VideoPlayActivity) getContext()).setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
