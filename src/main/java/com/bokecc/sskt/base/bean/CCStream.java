package com.bokecc.sskt.base.bean;

import android.view.SurfaceView;

import androidx.annotation.Nullable;

import com.bokecc.sskt.base.exception.StreamException;
import com.bokecc.sskt.base.renderer.CCSurfaceRenderer;
import com.intel.webrtc.base.LocalStream;
import com.intel.webrtc.base.Stream;
import com.intel.webrtc.conference.RemoteMixedStream;
import com.intel.webrtc.conference.RemoteStream;

import java.util.HashMap;

/**
 * Holds one media stream together with the user and layout data shown with it. Most stream
 * operations silently do nothing while no Stream has been set.
 */
public class CCStream {
    /**
     * 本地流
     */
    public static final int LOCAL = 0;
    /**
     * 普通流
     */
    public static final int REMOTE_NORMAL = 1;
    /**
     * 混合流
     */
    public static final int REMOTE_MIX = 2;

    @Nullable
    private String userid;//userid 可能是个null

    private String streamId;

    private int mUid;

    private boolean hasAudio;
    private boolean hasVideo;
    private boolean hasImprove = false;

    private String userName;
    private boolean remoteIsLocal = false;
    private int streamType;
    private boolean blackStream = false;
    private boolean screenStream = false;

    private SurfaceView surfaceView;

    private Stream stream;
    private HashMap<String, String> attributes = null;

    private int template = 0;

    /**
     * Does nothing when no Stream is set. Any failure from the stream is rethrown as
     * StreamException, which keeps only the message.
     */
    public void attach(CCSurfaceRenderer renderer) throws StreamException {
        if (stream == null)
            return;
        try {
            stream.attach(renderer);
        } catch (Exception e) {
            throw new StreamException(e.getMessage());
        }
    }

    public void detach(CCSurfaceRenderer renderer) throws StreamException {
        if (stream == null)
            return;
        try {
            stream.detach(renderer);
        } catch (Exception e) {
            throw new StreamException(e.getMessage());
        }
    }

    /**
     * Unlike the renderer overloads, this one passes exceptions through without wrapping them.
     */
    public void detach() {
        if (stream == null)
            return;
        stream.detach();
    }

    public void disableAudio() {
        if (stream == null)
            return;
        stream.disableAudio();
    }

    public void disableVideo() {
        if (stream == null)
            return;
        stream.disableVideo();
    }

    public void enableAudio() {
        if (stream == null)
            return;
        stream.enableAudio();
    }

    public void enableVideo() {
        if (stream == null)
            return;
        stream.enableVideo();
    }

    public HashMap<String, String> getAttributes() {
        return attributes;
    }

    public boolean getHasImprove() {
        return hasImprove;
    }

    public Stream getStream() {
        if (stream == null)
            return null;
        return stream;
    }

    /**
     * Lookup order: the live stream's id, then the id from setStreamId, then userid. Returns null
     * when all three are missing.
     */
    public String getStreamId() {
        if (stream != null) {
            return stream.id();
        }
        if (streamId != null)
            return streamId;
        return userid;
    }

    public int getStreamType() {
        return streamType;
    }

    /**
     * Never consults the live stream, unlike getStreamId. Falls back to the numeric uid, giving
     * "0" when neither value was set.
     */
    public String getSubRenderId() {
        //subRender 要自定义
        if (streamId != null)
            return streamId;
        return String.valueOf(mUid);
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public int getTemplate() {
        return template;
    }

    public int getUserInfo(){
        return mUid;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserid() {
        return userid;
    }

    public boolean hasAudio() {
        return hasAudio;
    }

    public boolean hasVideo() {
        return hasVideo;
    }

    public boolean isBlackStream() {
        return blackStream;
    }

    //判断是不是 自己主播时推送的流
    public boolean isRemoteIsLocal() {
        return remoteIsLocal;
    }

    public boolean isScreenStream() {
        return screenStream;
    }

    public void setAttributes(HashMap<String, String> attributes) {
        this.attributes = attributes;
    }

    public void setBlackStream(boolean blackStream) {
        this.blackStream = blackStream;
    }

    public void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    public void setHasImprove(boolean hasImprove) {
        this.hasImprove = hasImprove;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public void setRemoteIsLocal(boolean remoteIsLocal) {
        this.remoteIsLocal = remoteIsLocal;
    }

    public void setScreenStream(boolean screenStream) {
        this.screenStream = screenStream;
    }

    /**
     * streamType changes only when the stream is one of the three known classes. For any other
     * class, or null, it keeps its previous value, which starts as 0 (LOCAL).
     */
    public void setStream(Stream stream) {
        this.stream = stream;
        if (this.stream instanceof LocalStream) {
            streamType = CCStream.LOCAL;
        } else if (this.stream instanceof RemoteStream) {
            streamType = CCStream.REMOTE_NORMAL;
        } else if (this.stream instanceof RemoteMixedStream) {
            streamType = CCStream.REMOTE_MIX;
        }
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public void setUserInfo(int uid) {
        mUid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
