// Stand-in for Intel CS for WebRTC's RemoteMixedStream (the conference's mixed stream; no media).
package com.intel.webrtc.conference;

public class RemoteMixedStream extends RemoteStream {
    public RemoteMixedStream(String id) {
        super(id);
    }
}
