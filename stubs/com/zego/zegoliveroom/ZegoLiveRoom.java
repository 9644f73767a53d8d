// Stand-in for the Zego LiveRoom SDK's room engine (com.zego.zegoliveroom): no camera and no
// network. It keeps the preview and publish settings; publishing a stream reports state 0 (success)
// to the publisher callback.
package com.zego.zegoliveroom;

import android.view.View;

import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;

import java.util.HashMap;

public class ZegoLiveRoom {
    public IZegoLivePublisherCallback publisherCallback;
    public int appOrientation;
    public int previewViewMode;
    public int latencyMode;
    public View previewView;
    public boolean previewing;
    public String publishingStreamId;

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) { publisherCallback = callback; }

    public void setAppOrientation(int orientation) { appOrientation = orientation; }

    public void setPreviewViewMode(int mode) { previewViewMode = mode; }

    public void setLatencyMode(int mode) { latencyMode = mode; }

    public void setPreviewView(View view) { previewView = view; }

    public boolean startPreview() { previewing = true; return true; }

    public boolean stopPreview() { previewing = false; return true; }

    public boolean startPublishing(String streamID, String title, int flag) {
        return startPublishing(streamID, title, flag, null);
    }

    public boolean startPublishing(String streamID, String title, int flag, String extraInfo) {
        publishingStreamId = streamID;
        // The state arrives synchronously, inside this call, whereas the SDK reports it later
        // through the callback once publishing succeeds or fails.
        if (publisherCallback != null) publisherCallback.onPublishStateUpdate(0, streamID, new HashMap<>());
        return true;
    }

    public boolean stopPublishing() {
        publishingStreamId = null;
        return true;
    }
}
