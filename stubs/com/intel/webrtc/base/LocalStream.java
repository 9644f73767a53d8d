// Stand-in for Intel CS for WebRTC's LocalStream (the camera's stream; no camera here).
package com.intel.webrtc.base;

public class LocalStream extends Stream {
    public LocalStream(String id) {
        this.id = id;
    }
}
