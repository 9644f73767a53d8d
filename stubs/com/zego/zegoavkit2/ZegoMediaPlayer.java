// Stand-in for the Zego LiveRoom SDK's media player (com.zego.zegoavkit2): no decoding. start()
// reports load complete and play start; a play clock (uptime) runs until pause or stop; seekTo
// moves it and reports the seek. Events go to the index callback on the calling thread.
package com.zego.zegoavkit2;

import android.os.SystemClock;
import android.view.View;

public class ZegoMediaPlayer {
    public String path;
    public View view;
    public int volume = 100;
    private int index;
    private IZegoMediaPlayerWithIndexCallback callback;
    private long position;
    private long startedAt = -1;

    public void init(int type, int index) {
        this.index = index;
    }

    public void setEventWithIndexCallback(IZegoMediaPlayerWithIndexCallback callback) {
        this.callback = callback;
    }

    public void setVideoPlayWithIndexCallback(IZegoMediaPlayerVideoPlayWithIndexCallback callback, int format) {
    }

    public void setView(View view) {
        this.view = view;
    }

    public void start(String path, boolean repeat) {
        this.path = path;
        position = 0;
        startedAt = SystemClock.uptimeMillis();
        if (callback != null) {
            callback.onLoadComplete(index);
            callback.onPlayStart(index);
        }
    }

    public void pause() {
        position = getCurrentDuration();
        startedAt = -1;
        if (callback != null) callback.onPlayPause(index);
    }

    public void resume() {
        if (startedAt < 0) startedAt = SystemClock.uptimeMillis();
        if (callback != null) callback.onPlayResume(index);
    }

    public void stop() {
        startedAt = -1;
        position = 0;
        if (callback != null) callback.onPlayStop(index);
    }

    public void uninit() {
        callback = null;
    }

    public long getCurrentDuration() {
        return startedAt < 0 ? position : position + SystemClock.uptimeMillis() - startedAt;
    }

    public long getDuration() {
        return 0;
    }

    public void seekTo(long timeStamp) {
        position = timeStamp;
        if (startedAt >= 0) startedAt = SystemClock.uptimeMillis();
        if (callback != null) callback.onSeekComplete(index, timeStamp, 0);
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
