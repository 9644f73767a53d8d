// Stand-in for the CC (bokecc) common SDK's media-player callback (not in the tree).
package com.bokecc.common.player;

public interface MediaCallback {
    void onBufferBegin();

    void onBufferEnd();

    void onLoadComplete();

    void onPlayEnd();

    void onPlayError(int error);

    void onPlayPause();

    void onPlayResume();

    void onPlayStart();

    void onPlayStop();

    void onProcessInterval(long timeStamp);

    void onSeekComplete(int index, long toTimestamp);

    void onVideoSizeChanged(int width, int height);
}
