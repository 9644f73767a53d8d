// Stand-in for the CC (bokecc) live SDK's DWReplayPlayer: the replay's player (see StandInPlayer);
// it also reports seeks, buffering and completion to the listeners the app sets.
package com.bokecc.sdk.mobile.live.replay;

import android.content.Context;
import android.view.Surface;

import com.bokecc.sdk.mobile.live.StandInPlayer;

public class DWReplayPlayer extends StandInPlayer {
    public Surface surface;
    public OnSeekCompleteListener onSeekComplete;
    public OnCompletionListener onCompletion;
    public OnBufferingUpdateListener onBufferingUpdate;
    public boolean destroyed;

    public DWReplayPlayer(Context context) {
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) { onSeekComplete = l; }

    public void setOnCompletionListener(OnCompletionListener l) { onCompletion = l; }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) { onBufferingUpdate = l; }

    public void updateSurface(Surface surface) {
        calls.add("updateSurface");
        this.surface = surface;
    }

    public void resume() {
        calls.add("resume");
        resumeClock();
    }

    public void destroy() {
        calls.add("destroy");
        destroyed = true;
    }
}
