// Stand-in for the Zego LiveRoom SDK's publisher callback (com.zego.zegoliveroom; not on any served
// registry): the publish state of a stream.
package com.zego.zegoliveroom.callback;

public interface IZegoLivePublisherCallback {
    void onPublishStateUpdate(int stateCode, String streamID, java.util.HashMap<String, Object> info);
}
