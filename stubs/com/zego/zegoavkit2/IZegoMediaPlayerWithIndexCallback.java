// Stand-in for the Zego LiveRoom SDK's media-player event callback (com.zego.zegoavkit2).
package com.zego.zegoavkit2;

import android.graphics.Bitmap;

public interface IZegoMediaPlayerWithIndexCallback {
    void onAudioBegin(int index);

    void onBufferBegin(int index);

    void onBufferEnd(int index);

    void onLoadComplete(int index);

    void onPlayEnd(int index);

    void onPlayError(int index, int error);

    void onPlayPause(int index);

    void onPlayResume(int index);

    void onPlayStart(int index);

    void onPlayStop(int index);

    void onProcessInterval(long timeStamp, int index);

    void onReadEOF(int index);

    void onSeekComplete(int index, long toTimestamp, int error);

    void onSnapshot(Bitmap bitmap, int index);

    void onVideoBegin(int index);
}
