// Stand-in for Intel CS for WebRTC's Stream (com.intel.webrtc; not on any served registry): no
// media; it keeps which renderers are attached and whether audio and video are on.
package com.intel.webrtc.base;

import java.util.ArrayList;
import java.util.List;

public abstract class Stream {
    public final List<Object> renderers = new ArrayList<>();
    public boolean audioEnabled = true;
    public boolean videoEnabled = true;
    protected String id;

    public String id() {
        return id;
    }

    public void attach(Object renderer) {
        renderers.add(renderer);
    }

    public void detach(Object renderer) {
        renderers.remove(renderer);
    }

    public void detach() {
        renderers.clear();
    }

    public boolean disableAudio() { audioEnabled = false; return true; }

    public boolean disableVideo() { videoEnabled = false; return true; }

    public boolean enableAudio() { audioEnabled = true; return true; }

    public boolean enableVideo() { videoEnabled = true; return true; }
}
