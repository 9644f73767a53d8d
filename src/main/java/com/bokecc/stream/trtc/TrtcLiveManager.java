/*
 * Adapts the common LiveManager contract onto a trtcCloud object created in init(), turning
 * preview, publish, channel and remote-view requests into calls on it and relaying its listener
 * events back through liveCallback. The constructor copies user, room, role, app id and signature
 * out of LiveConfig, and joinChannel later packs them into a k.n.c.b. setResolution and
 * setAppOrientation each update one shared field (videoProfile or appOrientation) and then rebuild
 * the encoder parameters from both. The anonymous trtcListener keeps the latest network quality
 * levels and reuses them in every statistics report it forwards.
 */
package com.bokecc.stream.trtc;

import android.content.Context;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.bokecc.common.live.LiveCallback;
import com.bokecc.common.live.LiveManager;
import com.bokecc.common.live.MediaCallback;
import com.bokecc.common.live.config.LiveConfig;
import com.bokecc.common.utils.DebugLog;
import com.bokecc.stream.model.ParamSetter;
import com.bokecc.stream.model.StatusReporter;
import com.bokecc.stream.model.StreamConfig;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

import k.n.c.d;
import k.n.c.e;
import k.n.c.h_2;
import k.n.c.j_2;
import k.n.c.k_2;
import k.n.c.l_2;

public class TrtcLiveManager extends LiveManager {

    /**
     * Null until init(); methods with a null guard quietly do nothing before then, while the
     * others dereference it and would throw a NullPointerException.
     */
    private k.n.c.a trtcCloud;
    private Context context;
    private String roomId;
    private int role;
    private int sdkAppId;
    private String userId;
    private String userSig;
    private boolean liveMode;
    /**
     * Starts at 62, the value setResolution also picks for height 480, which resolveBitrate pairs
     * with 600.
     */
    private int videoProfile = 62;
    /**
     * Read only by joinChannel, and only when liveMode is true.
     */
    private LiveIdProvider liveIdProvider;
    /**
     * Holds 0 or 1 as chosen by setAppOrientation, and is 0 until that method runs.
     */
    private int appOrientation = 0;
    /**
     * Written only by setCameraType and read when a preview starts, so changing it does not by
     * itself affect a preview already started.
     */
    private boolean frontCamera = true;

    /**
     * Values are copied out of config at construction, and config.getAuthInfo() must be non-null;
     * trtcCloud is not created here but in init().
     */
    public TrtcLiveManager(Context context, LiveConfig config, boolean liveMode, LiveCallback liveCallback, LiveIdProvider liveIdProvider) {
        this.context = context;
        this.liveCallback = liveCallback;
        this.liveMode = liveMode;
        this.liveIdProvider = liveIdProvider;

        this.userId = config.getUserId();
        this.roomId = config.getRoomId();
        this.role = config.getRole();
        this.sdkAppId = config.getAuthInfo().getAppId();
        this.userSig = config.getAuthInfo().getUserSig();
        DebugLog.log("TrtcLiveManager", "TrtcLiveManager?" + "userId=" + userId + "&roomId=" + roomId + "&role=" + role);
    }

    /**
     * Builds a fresh h_2 on every call from the current videoProfile and appOrientation, pairing
     * the profile with its bitrate from resolveBitrate; e.g. after setResolution(720) it carries
     * 112 and 1200. It dereferences trtcCloud, so callers need init() to have run.
     */
    private void updateEncodeParams() {
        h_2 encParam = new h_2();
        encParam.a = videoProfile;
        encParam.c = 15;
        encParam.d = resolveBitrate(videoProfile);
        encParam.b = appOrientation;
        encParam.f = true;
        trtcCloud.a(encParam);
        trtcCloud.b(0);
        trtcCloud.d(0);
    }

    @Override
    public void startPublish() {
        if (trtcCloud == null) {
            return;
        }
        DebugLog.log("TrtcLiveManager", "startPublish");
        trtcCloud.f(20);

        // Success is reported right after the call without waiting for any listener event, and
        // userId doubles as the stream id, matching getStreamId.
        liveCallback.onPublishSuccess(userId);
    }

    @Override
    public void stopPreview() {
        DebugLog.log("TrtcLiveManager", "stopPreview");
        if (trtcCloud != null) {
            trtcCloud.d();
            trtcCloud.c();
        }
    }

    @Override
    public void stopPublish() {
        if (trtcCloud == null) {
            return;
        }
        DebugLog.log("TrtcLiveManager", "stopPublish");
        trtcCloud.f(21);
    }

    /**
     * Always returns false, and frontCamera is not toggled, so a later preview still starts with
     * the value last given to setCameraType.
     */
    @Override
    public boolean switchCamera() {
        DebugLog.log("TrtcLiveManager", "switchCamera");
        trtcCloud.e();
        return false;
    }

    @Override
    public void enableLocalAudio(boolean b) {
        DebugLog.log("TrtcLiveManager", "enableLocalAudio" + "?b=" + b);
        // The flag is inverted before forwarding: b=true passes false, b=false passes true;
        // enableLocalVideo does the same.
        trtcCloud.a(!b);
    }

    @Override
    public void enableLocalVideo(boolean b) {
        DebugLog.log("TrtcLiveManager", "enableLocalVideo" + "?b=" + b);
        trtcCloud.b(!b);
    }

    /**
     * Builds a SurfaceView sized -1 by -1 (MATCH_PARENT) for a RelativeLayout parent; startPreview
     * and setupRemoteSurface render into it.
     */
    protected SurfaceView createRendererView(Context context) {
        DebugLog.log("TrtcLiveManager", "createRendererView");
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        surfaceView.setVisibility(View.VISIBLE);
        return surfaceView;
    }

    @Override
    public String getStreamId() {
        DebugLog.log("TrtcLiveManager", "getStreamId");
        return userId;
    }

    @Override
    public long getMediaDuration() {
        return 0;
    }

    @Override
    public long getMediaPosition() {
        return 0;
    }

    /**
     * Must precede every method that touches trtcCloud; it registers trtcListener on the new
     * instance before reporting onInitSuccess, and skips the report when liveCallback is null.
     */
    @Override
    public void init() {
        trtcCloud = k.n.c.a.a(context);
        trtcCloud.a(trtcListener);
        if (liveCallback != null) {
            liveCallback.onInitSuccess();
        }
    }

    @Override
    public void pauseMedia() {

    }

    @Override
    public void joinChannel() {
        DebugLog.log("TrtcLiveManager", "joinChannel");
        k.n.c.b scene = new k.n.c.b();
        scene.a = sdkAppId;
        scene.b = userId;
        scene.c = userSig;
        scene.e = roomId;
        scene.f = 21;

        // Only in liveMode is scene.h set, to the live id, a dash and userId; e.g. live id "L1"
        // and user "u9" give "L1-u9". liveIdProvider must be non-null in that mode.
        if (liveMode) {
            scene.h = liveIdProvider.getLiveid() + "-" + userId;
        }
        trtcCloud.a(200);
        trtcCloud.a(scene, 1);
    }

    @Override
    public void resumeMedia() {

    }

    @Override
    public void leaveChannel() {
        DebugLog.log("TrtcLiveManager", "leaveChannel");
        if (trtcCloud != null) {
            trtcCloud.d();
            trtcCloud.b();
        }
    }

    @Override
    public boolean playMedia(View view, String filePath, boolean isTime, MediaCallback mediaCallback) {
        return false;
    }

    @Override
    public void stopMedia() {

    }

    @Override
    public void muteRemoteAudioStream(StreamConfig streamConfig, boolean b) {
        // The StreamConfig url serves as the remote user id here and in every other remote-stream
        // method; b is inverted before forwarding, as in the local enable methods.
        DebugLog.log("TrtcLiveManager", "muteRemoteAudioStream" + "?uid=" + streamConfig.getUrl() + "&b=" + b);
        trtcCloud.a(streamConfig.getUrl(), !b);
    }

    @Override
    public void setMediaVolume(int volume) {

    }

    @Override
    public boolean setCameraType(boolean isFrontCamera) {
        DebugLog.log("TrtcLiveManager", "setCameraType");
        this.frontCamera = isFrontCamera;
        return false;
    }

    @Override
    public boolean setRenderMode(View view, int mode, int adaptiveCrop, int backgroundColor) {
        // For a TXCloudVideoView the call is repeated with the view from getVideoView(); any other
        // view returns false. setViewMode follows the same pattern.
        if (view instanceof TXCloudVideoView) {
            return setRenderMode(((TXCloudVideoView) view).getVideoView(), mode, adaptiveCrop, backgroundColor);
        }
        return false;
    }

    @Override
    public void setLocalVideoMirrorMode(boolean enable) {
        DebugLog.log("TrtcLiveManager", "setLocalVideoMirrorMode:" + enable);
        e param = new e();
        // enable maps to 1 and disable to 2 in e.c, the same encoding setupRemoteVideo uses for
        // needMirror.
        param.c = enable ? 1 : 2;
        trtcCloud.a(param);
    }

    @Override
    public void setTimeout(long timeout) {

    }

    @Override
    public void releaseMedia() {

    }

    @Override
    public void destroy() {
        DebugLog.log("TrtcLiveManager", "destroy");
        if (trtcCloud != null) {
            trtcCloud.b();
        }
    }

    @Override
    public void setAppOrientation(int orientation) {
        DebugLog.log("TrtcLiveManager", "setAppOrientation:" + orientation);

        // Orientations 1 and 3 give appOrientation 0; every other value gives 1, e.g. 2 gives 1
        // and 3 gives 0. The encoder parameters are rebuilt afterwards, so init() must have run.
        if (orientation != 1 && orientation != 3) {
            appOrientation = 1;
        } else {
            appOrientation = 0;
        }
        updateEncodeParams();
    }

    @Override
    public void muteRemoteVideoStream(StreamConfig streamConfig, boolean b) {
        DebugLog.log("TrtcLiveManager", "muteRemoteVideoStream" + "?uid=" + streamConfig.getUrl() + "&b=" + b);
        trtcCloud.b(streamConfig.getUrl(), !b);
    }

    @Override
    public boolean setViewMode(View view, int mode) {
        if (view instanceof TXCloudVideoView) {
            return setViewMode(((TXCloudVideoView) view).getVideoView(), mode);
        }
        return false;
    }

    @Override
    public void setRemoteVideoMirrorMode(int mode) {
        DebugLog.log("TrtcLiveManager", "setRemoteVideoMirrorMode" + "?mode=" + mode);
        e param = new e();
        // Modes 0 and 1 both become 1 and any other mode becomes 2, e.g. mode 2 gives 2.
        param.c = (mode == 1 || mode == 0) ? 1 : 2;
        trtcCloud.a(param);
    }

    @Override
    public View startPreviewView(Context context, final int scaleMode) {
        if (trtcCloud == null) {
            return null;
        }
        DebugLog.log("TrtcLiveManager", "startPreview?renderMode=" + scaleMode);
        if (scaleMode == 2) {
            trtcCloud.c(1);
        } else {
            trtcCloud.c(0);
        }
        trtcCloud.e(2);
        TXCloudVideoView view = new TXCloudVideoView(context);
        view.a(createVideoView(context));
        trtcCloud.a(this.frontCamera, view);
        return view;
    }

    @Override
    public SurfaceView startPreview(Context context, final int scaleMode) {
        if (trtcCloud == null) {
            return null;
        }
        DebugLog.log("TrtcLiveManager", "startPreview?renderMode=" + scaleMode);
        if (scaleMode == 2) {
            trtcCloud.c(1);
        } else {
            trtcCloud.c(0);
        }
        trtcCloud.e(2);
        SurfaceView surfaceView = createRendererView(context);
        trtcCloud.a(this.frontCamera, new TXCloudVideoView(surfaceView));
        return surfaceView;
    }

    @Override
    public View setupRemoteVideo(Context context, StreamConfig streamConfig, int scaleMode, boolean needMirror) {
        DebugLog.log("TrtcLiveManager", "setupRemoteVideo" + "?uid=" + streamConfig.getUrl() + "&renderMode=" + scaleMode + "&mirror=" + needMirror);
        e param = new e();
        if (scaleMode == 2) {
            param.b = 1;
        } else {
            param.b = 0;
        }

        if (needMirror) {
            param.c = 1;
        } else {
            param.c = 2;
        }
        trtcCloud.a(streamConfig.getUrl(), 0, param);

        TXCloudVideoView view = new TXCloudVideoView(context);
        view.a(createVideoView(context));
        trtcCloud.a(streamConfig.getUrl(), 0, view);
        return view;
    }

    @Override
    public void stopRemoteVideo(StreamConfig streamConfig) {
        DebugLog.log("TrtcLiveManager", "stopRemoteVideo" + "?uid=" + streamConfig.getUrl());
        // Passes the same url and 0 that the setup methods used when attaching the remote view.
        trtcCloud.a(streamConfig.getUrl(), 0);
    }

    @Override
    public void setResolution(int h, boolean isLand) {
        DebugLog.log("TrtcLiveManager", "setResolution:" + h);
        switch (h) {
            case 240:
                videoProfile = 56;
                break;
            case 480:
                videoProfile = 62;
                break;
            case 720:
                videoProfile = 112;
                break;
            case 1080:
                videoProfile = 114;
                break;
            default:
                break;
        }
        updateEncodeParams();
    }

    @Override
    public SurfaceView setupRemoteSurface(Context context, StreamConfig streamConfig, int scaleMode, boolean needMirror) {
        DebugLog.log("TrtcLiveManager", "setupRemoteVideo" + "?uid=" + streamConfig.getUrl() + "&renderMode=" + scaleMode + "&mirror=" + needMirror);
        e param = new e();
        if (scaleMode == 2) {
            param.b = 1;
        } else {
            param.b = 0;
        }

        if (needMirror) {
            param.c = 1;
        } else {
            param.c = 2;
        }
        trtcCloud.a(streamConfig.getUrl(), 0, param);
        SurfaceView surfaceView = createRendererView(context);
        trtcCloud.a(streamConfig.getUrl(), 0, new TXCloudVideoView(surfaceView));
        return surfaceView;
    }

    /**
     * The overloaded a(...) methods differ only in parameter types; their log messages label them
     * onEnterRoom, onExitRoom, onError, onNetworkQuality and onStatistics, and the volume overload
     * logs nothing.
     */
    private k_2 trtcListener = new k_2() {
        @Override
        public void a(long result) {
            DebugLog.log("TrtcLiveManager", "onEnterRoom?result=" + result);
            // A result above zero counts as success; zero or a negative value reports failure code
            // 4001.
            if (result > 0) {
                liveCallback.onJoinChannelSuccess();
            } else {
                liveCallback.onJoinFailure(4001);
            }
        }

        @Override
        public void a(int reason) {
            DebugLog.log("TrtcLiveManager", "onExitRoom?reason=" + reason);
        }

        @Override
        public void a(int errCode, String errMsg, Bundle extraInfo) {
            // extraInfo must be non-null, since toString() is called on it unconditionally; errors
            // are only logged, never forwarded to liveCallback.
            DebugLog.log("TrtcLiveManager", "onError?errCode=" + errCode + "&errMsg=" + errMsg
                    + "&extraInfo=" + extraInfo.toString());
        }

        // Written by the network-quality overload and read by the statistics overload, so
        // statistics report 0 for both until a quality event arrives.
        private int uplinkQuality = 0;
        private int downlinkQuality = 0;

        @Override
        public void a(d localQuality, ArrayList<d> remoteQuality) {
            // Both levels come from localQuality.a; e.g. a value of 4 sets each to 2.
            uplinkQuality = toQualityLevel(localQuality.a);
            downlinkQuality = toQualityLevel(localQuality.a);
            DebugLog.log("TrtcLiveManager", "onNetworkQuality");
        }

        @Override
        public void a(l_2 statistics) {
            DebugLog.log("TrtcLiveManager", "onStatistics");
            // An exception while building reports is caught and printed, ending that round's
            // remaining reports without propagating to the caller.
            try {
                if (liveCallback != null) {
                    ParamSetter setter = new ParamSetter();
                    setter.setWidth(statistics.a);
                    setter.setFps(statistics.b);
                    setter.setBitrate(statistics.c);
                    setter.setQuality(uplinkQuality);
                    setter.setHeight(downlinkQuality);
                    // Only the first entry of statistics.d feeds the local report; with an empty
                    // list those four fields are left unset.
                    if (statistics.d.size() > 0) {
                        setter.setBrightness(statistics.d.get(0).c);
                        setter.setSaturation(statistics.d.get(0).b);
                        setter.setContrast(statistics.d.get(0).a);
                        setter.setZoom(statistics.d.get(0).a);
                    }
                    liveCallback.onPublishQuality(setter);
                    ArrayList<l_2.b> arrayList = statistics.e;
                    // One onPlayQuality call per entry of statistics.e, keyed by that entry's a;
                    // each also carries statistics.a and the shared uplink and downlink levels.
                    for (int i = 0; i < arrayList.size(); i++) {
                        l_2.b remoteStatistics = arrayList.get(i);
                        ParamSetter remoteSetter = new ParamSetter();
                        remoteSetter.setWidth(statistics.a);
                        remoteSetter.setFps(remoteStatistics.b);
                        remoteSetter.setBitrate(remoteStatistics.b);
                        remoteSetter.setQuality(uplinkQuality);
                        remoteSetter.setHeight(downlinkQuality);
                        remoteSetter.setBrightness(remoteStatistics.e);
                        remoteSetter.setSaturation(remoteStatistics.d);
                        remoteSetter.setContrast(remoteStatistics.c);
                        remoteSetter.setZoom(remoteStatistics.c);
                        liveCallback.onPlayQuality(remoteStatistics.a, remoteSetter);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void a(ArrayList<j_2> userVolumes, int totalVolume) {
            // A null or empty list returns before any callback is made.
            if (userVolumes == null || userVolumes.size() <= 0) {
                return;
            }
            List<StatusReporter> reportList = new ArrayList<>();
            for (int i = 0; i < userVolumes.size(); i++) {
                j_2 info = userVolumes.get(i);
                String userId = info.a;
                int volume = info.b;
                // The local variable userId shadows the field, hence the qualified
                // TrtcLiveManager.this.userId; the local user's level goes straight to
                // onCaptureSoundLevelUpdate with an empty status.
                if (userId.equals(TrtcLiveManager.this.userId)) {
                    StatusReporter reporter = new StatusReporter();
                    reporter.setStatus("");
                    reporter.setGain(volume);
                    liveCallback.onCaptureSoundLevelUpdate(reporter);
                } else {
                    StatusReporter reporter = new StatusReporter();
                    // Keeps the text before the first dash, e.g. "L1-u9" becomes "L1"; an id with
                    // no dash is kept whole.
                    reporter.setStatus(userId.split("-")[0]);
                    reporter.setGain(volume);
                    reportList.add(reporter);
                }
            }
            // Called once per event with the other users' reports, an empty list when the local
            // user is the only entry.
            liveCallback.onSoundLevelUpdate(reportList);
        }

    };

    // Maps the TRTC network quality value to a quality level from 0 to 3
    private int toQualityLevel(int trtcQuality) {
        int qualityLevel = 0;
        // 3 gives 1, 4 gives 2, 5 and 6 give 3; every other value, including 1 and 2, gives 0.
        switch (trtcQuality) {
            case 3:
                qualityLevel = 1;
                break;
            case 4:
                qualityLevel = 2;
                break;
            case 5:
            case 6:
                qualityLevel = 3;
                break;
            default:
                break;
        }
        return qualityLevel;
    }

    /**
     * Pairs each profile setResolution can set with a bitrate: 56 gives 250, 62 gives 600, 112
     * gives 1200, 114 gives 2000; any other profile falls back to 250, the same as 56.
     */
    private int resolveBitrate(int videoProfile) {
        switch (videoProfile) {
            case 56:
                return 250;
            case 62:
                return 600;
            case 112:
                return 1200;
            case 114:
                return 2000;
            default:
                return 250;
        }
    }
}
