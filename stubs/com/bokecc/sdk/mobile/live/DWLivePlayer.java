// Stand-in for the CC (bokecc) live SDK's DWLivePlayer: the live stream's player (see StandInPlayer).
package com.bokecc.sdk.mobile.live;

import android.content.Context;
import android.view.Surface;

public class DWLivePlayer extends StandInPlayer {
    public Surface surface;

    public DWLivePlayer(Context context) {
    }

    public void setSurface(Surface surface) {
        calls.add("setSurface");
        this.surface = surface;
    }

    public void stop() { calls.add("stop"); pause(); }

    public void reset() { calls.add("reset"); }

    public void release() { calls.add("release"); }
}
