/*
 * Wraps one shared ExoPlayer so that one video URL plays at a time, and reports progress, state,
 * release and errors to listeners supplied on each play call. play either resumes the current URL
 * or resets and loads a new one; loading registers an analytics listener whose state callback
 * starts a half-second progress timer on the first ready state and resets on end. Progress is
 * expressed in thousandths of the duration, both when reported and when seeking. The player is
 * static and built lazily in getInstance; after release it is null until getInstance runs again,
 * and load dereferences it without a check.
 */
package com.evdanix.qbank.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.evdanix.module_frame.living.APPReflect;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.SimpleExoPlayer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 视频信息管理类
 */
public class VideoPlayerManager {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static VideoPlayerManager instance;
    private com.google.android.exoplayer2.upstream.DefaultDataSourceFactory dataSourceFactory;
    //默认关闭播放器
    private static SimpleExoPlayer player;
    private String currentUrl; //当前播放url
    /**
     * Set by play when a new URL starts loading and cleared on the first ready state, pause or
     * reset; together with currentUrl it makes a repeated play call for a URL that is still
     * loading do nothing.
     */
    private boolean loading;
    //这个是上一个视频状态
    private int lastVideoState = -1;
    private ProgressListener progressListener;
    private StateListener stateListener;
    private ReleaseListener releaseListener;
    private ErrorListener errorListener;
    /**
     * Subscription of the progress timer; it is disposed on pause, end, reset and release, and
     * startProgressTimer creates a new one only when none is active, so at most one timer runs.
     */
    private Disposable progressDisposable;

    //播放器监听初始化
    private AnalyticsListener analyticsListener = new AnalyticsListener() {
        @Override
        public void onPlayerStateChanged(AnalyticsListener.EventTime eventTime, boolean playWhenReady, int playbackState) {
            if (playWhenReady) {
                // The start branch runs only on the first ready state after a pause or reset, when
                // lastVideoState is -1. A later return to ready during playback skips it.
                if (playbackState == Player.STATE_READY && lastVideoState == -1) {
                    Log.e("onPlayerStateChanged", "onPlayerStateChanged" + "-----" + playbackState);
                    loading = false;
                    resume();
                    if (stateListener != null) {
                        stateListener.onStateChanged(player, loading);
                    }
                    startProgressTimer();
                }
                if (playbackState == Player.STATE_ENDED) {
                    // 播放完毕
                    if (progressDisposable != null) {
                        progressDisposable.dispose();
                    }
                    //最后通知进度
                    if (progressListener != null) {
                        // The listener gets 1000, meaning complete, and then 0, so it ends at the
                        // start. The second argument of the first call is the duration in whole
                        // seconds.
                        progressListener.onProgress(1000, Long.valueOf(player.getDuration()).intValue() / 1000);
                        progressListener.onProgress(0, 0);
                    }
                    // reset removes this listener, so no further callbacks arrive until play loads
                    // a new URL.
                    reset();
                }
                //记录本次状态
                lastVideoState = playbackState;

                Log.e("onPlayerStateChanged", "lastVideoState" + "---" + lastVideoState);
            } else {//暂停
                // Setting lastVideoState to -1 re-arms the start branch above, so after playback
                // resumes, the next ready state restarts the timer and notifies the state listener
                // again.
                pause();
                lastVideoState = -1;
                Log.e("onPlayerStateChanged", "lastVideoState" + "---" + lastVideoState);
            }
        }

        @Override
        public void onPlayerError(AnalyticsListener.EventTime eventTime, ExoPlaybackException error) {
            if (errorListener != null) {
                // Player errors always arrive in the third argument; the IOException slot is
                // passed null.
                errorListener.onError(player, null, error);
            }
        }
    };

    private VideoPlayerManager() {
    }

    //获取实例
    public static VideoPlayerManager getInstance() {
        if (instance == null) {
            instance = new VideoPlayerManager();
        }
        // This also rebuilds the player after release() has nulled it; if building fails, the
        // exception is printed and player stays null.
        if (player == null) {
            try {
                player = new SimpleExoPlayer.Builder(AppContextHolder.getContext()).build();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    //恢复
    private void resume() {
        try {
            if (player != null) {
                player.setPlayWhenReady(true);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    //每半秒通知一次进度
    private void startProgressTimer() {

        if (progressDisposable == null || progressDisposable.isDisposed()) {
            progressDisposable = io.reactivex.Observable
                    .interval(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(@NonNull Long aLong) throws Exception {
                            // Ticks that arrive while the player is paused or buffering report
                            // nothing.
                            if (player != null && isReady()) {
                                notifyProgress();
                            }
                        }
                    });
        }
    }

    //通知进度，progress 为千分比
    private void notifyProgress() {
        int progress = 0;
        // Example: a position of 45,000 ms in 180,000 ms gives 45,000 * 1000 / 180,000 = 250 and
        // 45 seconds. The long cast keeps current * 1000 from overflowing int for positions past
        // 2,147,483 ms.
        int current = Long.valueOf(player.getCurrentPosition()).intValue();
        int duration = Long.valueOf(player.getDuration()).intValue();
        // Nothing is reported while the duration is zero or negative.
        if (duration > 0) {
            progress = (int) ((long) current * 1000 / duration);
            if (progressListener != null) {
                progressListener.onProgress(progress, current / 1000);
            }
        }
    }

    //暂停
    public void pause() {
        try {
            if (player != null) {
                player.setPlayWhenReady(false);
                if (progressDisposable != null) {
                    progressDisposable.dispose();
                }
            }
            // Pausing during a load abandons that load by clearing loading and currentUrl, so a
            // later play call with the same URL loads it again instead of resuming.
            if (loading && player != null) {
                loading = false;
                currentUrl = "";
                if (progressDisposable != null) {
                    progressDisposable.dispose();
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    //加载
    public void load(String currentUrl) {
        // Requires a non-null player; callers get one through getInstance.
        this.currentUrl = currentUrl;
        com.google.android.exoplayer2.MediaItem mediaItem = com.google.android.exoplayer2.MediaItem.fromUri(Uri.parse(currentUrl));
        player.setMediaItem(mediaItem);
        player.prepare();
        //播放
        resume();
    }

    //重置
    public void reset() {
        try {
            if (player != null) {
                player.stop();
                loading = false;
                currentUrl = "";
                // Returning to -1 re-arms the start branch in the analytics listener for the next
                // load.
                lastVideoState = -1;
                player.removeAnalyticsListener(analyticsListener);
                if (releaseListener!=null)
                {
                    releaseListener.onRelease(player);
                }
                //取消播放进度通知
                if (progressDisposable != null) {
                    progressDisposable.dispose();
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    //播放视频
    public void play(String url, ProgressListener progressListener, StateListener stateListener, ReleaseListener releaseListener, ErrorListener errorListener) {
        APPReflect.closeLivingAndRecord();
        if (dataSourceFactory == null) {
            dataSourceFactory = new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(AppContextHolder.getContext(), Util.getUserAgent(AppContextHolder.getContext(), AppContextHolder.getContext().getPackageName()));
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A different URL stops the current playback first, which fires the old release listener
        // before the new listeners replace it. After a reset currentUrl is empty, so any non-empty
        // URL counts as new.
        if (!url.equals(currentUrl)) {//播放地址变化取消
            reset();
        }
        this.progressListener = progressListener;
        this.stateListener = stateListener;
        this.releaseListener = releaseListener;
        this.errorListener = errorListener;
        // Three cases: the same URL still loading returns here with nothing else done; the same
        // URL already loaded resumes and reports loading false; a new URL reports loading true,
        // then loads and registers the analytics listener.
        if (!(loading && url.equals(currentUrl))) {
            loading = false;
            if (url.equals(currentUrl)) {
                //播放
                resume();
                if (this.stateListener != null) {
                    this.stateListener.onStateChanged(player, loading);
                }
            } else {
                loading = true;
                if (this.stateListener != null) {
                    this.stateListener.onStateChanged(player, loading);
                }
                load(url);


                player.addAnalyticsListener(analyticsListener);
                player.addListener(new Player.EventListener() {
                    @Override
                    public void onPlaybackStateChanged(int i) {

                    }

                    @Override
                    public void onPlayerError(ExoPlaybackException error) {

                    }
                });

            }
        }
    }


    //播放中？
    public boolean isReady() {
        // False while buffering, paused or ended, so it is true only during actual playback.
        return player != null && player.getPlayWhenReady() && player.getPlaybackState() == Player.STATE_READY;
    }

    //是播放url
    public boolean isPlayingUrl(String url) {
        return !TextUtils.isEmpty(url) && url.equals(currentUrl) && player != null && player.getPlayWhenReady() && player.getPlaybackState() == Player.STATE_READY;
    }

    //设置进度，progress 为千分比
    public void seekTo(int progress) {
        try {
            if (player != null && isReady()) {
                int duration = Long.valueOf(player.getDuration()).intValue();
                // Example: progress 250 with a duration of 180,000 ms seeks to 45,000 ms. The seek
                // is skipped unless isReady is true.
                int position = (int) ((long) duration * progress / 1000);
                player.seekTo(position);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    //释放
    public void release() {
        try {
            if (player != null) {
                player.stop();
                player.release();
                // Listeners and lastVideoState are left unchanged here; the next getInstance call
                // builds a new player.
                player = null;
            }
            loading = false;
            currentUrl = "";
            //取消播放进度通知
            if (progressDisposable != null) {
                progressDisposable.dispose();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    //当前url
    public boolean isCurrentUrl(String url) {
        // Unlike isPlayingUrl, this is also true while the URL is paused or still loading.
        return !TextUtils.isEmpty(url) && url.equals(currentUrl);
    }

    /**
     * 播放进度
     */
    public interface ProgressListener {
        /**
         * progress runs from 0 to 1000 in thousandths of the duration; second is the position in
         * whole seconds.
         */
        void onProgress(int progress, int second);
    }

    /**
     * 播放状态
     */
    public interface StateListener {
        /**
         * loading is true when a new URL has just started loading, and false once it is ready or
         * resumed.
         */
        void onStateChanged(SimpleExoPlayer player, boolean loading);
    }

    /**
     * 播放释放
     */
    public interface ReleaseListener {
        void onRelease(SimpleExoPlayer player);
    }

    /**
     * 播放错误
     */
    public interface ErrorListener {
        void onError(SimpleExoPlayer player, IOException error, ExoPlaybackException exoError);
    }

}
