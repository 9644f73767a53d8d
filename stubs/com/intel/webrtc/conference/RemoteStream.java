// Stand-in for Intel CS for WebRTC's RemoteStream (a conference member's stream; no media).
package com.intel.webrtc.conference;

import com.intel.webrtc.base.Stream;

public class RemoteStream extends Stream {
    public RemoteStream(String id) {
        this.id = id;
    }
}
