// Stand-in for the CC (bokecc) live SDK's player engine (the base of DWLivePlayer and
// DWReplayPlayer): no media. When the SDK starts it, it reports "prepared", a 1280x720 video size
// and the first rendered frame, in that order, on the main thread; a play clock (uptime) runs
// between start and pause. Each call is recorded in `calls`.
package com.bokecc.sdk.mobile.live;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public abstract class StandInPlayer implements IMediaPlayer {
    public final List<String> calls = new ArrayList<>();
    protected OnPreparedListener onPrepared;
    protected OnVideoSizeChangedListener onVideoSizeChanged;
    protected OnInfoListener onInfo;
    protected OnErrorListener onError;
    private long position;
    private long startedAt = -1;

    public void setOnPreparedListener(OnPreparedListener l) { onPrepared = l; }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) { onVideoSizeChanged = l; }

    public void setOnInfoListener(OnInfoListener l) { onInfo = l; }

    public void setOnErrorListener(OnErrorListener l) { onError = l; }

    /** What the SDK does when the room or replay starts. */
    public void play() {
        calls.add("play");
        new Handler(Looper.getMainLooper()).post(() -> {
            startedAt = SystemClock.uptimeMillis();
            if (onPrepared != null) onPrepared.onPrepared(this);
            if (onVideoSizeChanged != null) onVideoSizeChanged.onVideoSizeChanged(this, 1280, 720, 1, 1);
            if (onInfo != null) onInfo.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
        });
    }

    public void pause() {
        calls.add("pause");
        position = getCurrentPosition();
        startedAt = -1;
    }

    public boolean isPlaying() {
        return startedAt >= 0;
    }

    @Override
    public long getCurrentPosition() {
        return startedAt < 0 ? position : position + SystemClock.uptimeMillis() - startedAt;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    protected void resumeClock() {
        if (startedAt < 0) startedAt = SystemClock.uptimeMillis();
    }
}
