/*
 * Runs a real-time audio and video session behind the generic LiveManager interface. The
 * constructor copies room, role and credential settings from LiveConfig. init starts an
 * EngineWrapper thread and registers a listener. Join, preview, publish, mute and render calls are
 * forwarded to the wrapper's RtcEngine. Engine events return through the anonymous listener, which
 * turns them into StreamConfig, ParamSetter and StatusReporter objects for the LiveCallback. When
 * role is 0 and pubCdnSwitch is 1, each join, arrival and departure rebuilds a transcoding layout
 * from remoteUids for the CDN stream.
 */
package com.bokecc.stream.agora;

import android.content.Context;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.CameraCapturerConfiguration;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.bokecc.common.live.LiveCallback;
import com.bokecc.common.live.LiveManager;
import com.bokecc.common.live.MediaCallback;
import com.bokecc.common.live.config.LiveConfig;
import com.bokecc.common.utils.DebugLog;
import com.bokecc.stream.model.ParamSetter;
import com.bokecc.stream.model.StatusReporter;
import com.bokecc.stream.model.StreamConfig;

/**
 * Agora 直播管理
 */
public class AgoraLiveManager extends LiveManager {

    private static final String TAG = "AgoraLiveManager";

    private Context context;
    private String roomId; // 房间id
    /**
     * Compared with 0 to decide CDN layout pushes, and with 1 in stopPublish to fall back to
     * audience.
     */
    private int role;      //主播 or 观众
    private String agoraAppId; // appId
    private int agoraUid;  // uid
    private String agoraToken; // token
    /**
     * Only the value 1 enables CDN publishing and layout updates, and only together with role 0.
     */
    private int pubCdnSwitch;
    /**
     * Given to addPublishStreamUrl, with transcoding on, right after a host joins.
     */
    private String rtmpCdnUrl;
    /**
     * When true, remote tiles in the CDN layout are 1x1 instead of 256x144.
     */
    private boolean updateRtmpLayout = false; //更新rtmp layout开关
    private EngineWrapper engineWrapper;
    /**
     * Key and value are the same uid. It holds remote users whose uid string has at least 10
     * characters, plus localUid while a main user is set. The HashMap's iteration order decides
     * tile positions.
     */
    private Map<Integer, Integer> remoteUids = new HashMap<>();
    /**
     * While 0, the layout's large slot holds the local user in a centre column; a nonzero uid
     * fills the whole canvas instead.
     */
    private int mainUid = 0;
    /**
     * Recomputed at the start of every layout rebuild.
     */
    private volatile boolean hasMainUser = false;
    /**
     * The uid the engine reports in onJoinChannelSuccess, used for the local slot in the CDN
     * layout.
     */
    private int localUid;

    // rtmp topo 尺寸
    private final int topo_height = 720;
    private final int topo_width = 1280;
    // topo 图标尺寸
    private final int topo_icon_height = 144;
    /**
     * 256x144 tiles fit five per row across the 1280-wide canvas (5 × 256 = 1280) and stack upward
     * from the bottom edge.
     */
    private final int topo_icon_width = 256;
    /**
     * The constructor, leaveChannel and destroy clear this flag. joinChannel sets it before the
     * engine call, so repeat calls before leaving never rejoin.
     */
    private boolean joined = false; // 是否加入过房间
    /**
     * Latest local send quality from onNetworkQuality with uid 0, read on the next onRtcStats;
     * downlinkQuality is the receive side.
     */
    private int uplinkQuality = 0;
    private int downlinkQuality = 0;
    /**
     * Last value given to setMirrorMode. 0 or 1 becomes canvas mirror mode 1 and any other value
     * 2, applied when a preview starts.
     */
    private int mirrorMode;

    /**
     * A null liveConfig or a null agora sub-config leaves the matching fields at their defaults
     * (null strings, 0 ints), so pubCdnSwitch 0 disables the CDN push.
     */
    public AgoraLiveManager(Context context, LiveConfig liveConfig, LiveCallback callback) {
        this.context = context;
        if (liveConfig != null) {
            this.roomId = liveConfig.getRoomId();
            this.role = liveConfig.getRole();

            if (liveConfig.getAgoraConfig() != null) {
                this.agoraAppId = liveConfig.getAgoraConfig().getAppId();
                this.agoraUid = liveConfig.getAgoraConfig().getUid();
                this.agoraToken = liveConfig.getAgoraConfig().getToken();
                this.pubCdnSwitch = liveConfig.getAgoraConfig().getPubCdnSwitch();
                this.rtmpCdnUrl = liveConfig.getAgoraConfig().getRtmpCdn();
                this.updateRtmpLayout = liveConfig.getAgoraConfig().isUpdateRtmpLayout();
            }
        }
        this.callback = callback;
        // The token is masked in this log line; the other settings are logged in full.
        DebugLog.log(TAG,
                "AgoraInitSdk:roomId=" + roomId + ",agoraAppId=" + agoraAppId + ",agoraUid=" + agoraUid +
                        ",agoraToken=***,pubCdnSwitch=" + pubCdnSwitch + ",agoRtmpCdn=" +
                        rtmpCdnUrl + ",isUpdateRtmpLayout=" + updateRtmpLayout);
        joined = false;

    }


    /**
     * Registered on the wrapper's event handler in init and removed in destroy.
     */
    private AgoraEventListener eventHandler = new AgoraEventListener() {

        @Override
        public void onError(int err) {
            DebugLog.log(TAG, "onError:  " + err);
            // Only codes 17 and 102 reach the callback, both as join failure 2001; every other
            // error is only logged.
            if (err == 17 || err == 102) {
                callback.onJoinFailure(2001);
            }
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            DebugLog.log(TAG, "onJoinChannelSuccess: " + channel + "uid: " + uid);
            // Stored before the layout rebuild below, because updateTranscodingLayout places this
            // uid.
            AgoraLiveManager.this.localUid = uid;

            if (role == 0 && pubCdnSwitch == 1) { // 主播开播 并且需要推cdn流
                updateTranscodingLayout(); //更新cdn流的layout
                // The layout is set before the URL is added, so the CDN stream starts with a
                // layout; the true flag turns transcoding on.
                setPublishUrl(rtmpCdnUrl, true);
            }
            callback.onJoinChannelSuccess();
        }

        @Override
        public void onLeaveChannel() {
            DebugLog.log(TAG, "OnLeaveChannel");
        }

        @Override
        public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
            if (callback != null) {
                // ParamSetter fields carry network figures here, not their named meanings. width
                // gets last-mile delay, fps the send packet loss, quality and height the uplink
                // and downlink levels, and brightness and saturation the audio and video send
                // bitrates. For example, an uplinkQuality of 4 is sent as quality 2.
                ParamSetter paramSetter = new ParamSetter();
                paramSetter.setWidth(stats.lastmileDelay); // Round trip time delay
                paramSetter.setFps(stats.txPacketLossRate);
                paramSetter.setQuality(qualityToLevel(uplinkQuality));
                paramSetter.setHeight(qualityToLevel(downlinkQuality));
                paramSetter.setBrightness(stats.txAudioKBitRate);
                paramSetter.setSaturation(stats.txVideoKBitRate);
                callback.onPublishQuality(paramSetter);
            }
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            // uid 0 is the local user, whose values are only cached for onRtcStats. For a remote
            // uid the raw values (not levels) go into that uid's shared stats object, which also
            // holds the figures from onRemoteAudioStats and onRemoteVideoStats, and the whole
            // object is reported.
            if (uid == 0) {
                uplinkQuality = txQuality;
                downlinkQuality = rxQuality;
            } else {
                ParamSetter paramSetter = getStreamStats(uid);
                paramSetter.setQuality(txQuality);
                paramSetter.setHeight(rxQuality);
                callback.onPlayQuality(uid + "", paramSetter);
            }
        }

        @Override
        public void onLastmileQuality(int quality) {
            DebugLog.log(TAG, "onLastmileQuality");
        }

        @Override
        public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {
            DebugLog.log(TAG, "onLastmileProbeResult");
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            DebugLog.log(TAG, "onFirstRemoteVideoDecoded");
            if (callback != null) {
                callback.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            }
        }

        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
            DebugLog.log(TAG, "onFirstRemoteVideoFrame");
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            DebugLog.log(TAG, "onUserJoined: uid: " + uid);
            // uid 不足 10 位或其末位数决定该流的配置
            StreamConfig streamConfig = new StreamConfig();
            // The uid travels in height: muteRemoteAudioStream and muteRemoteVideoStream read it
            // back from there, while setupRemoteVideo parses streamId.
            streamConfig.setHeight(uid);
            streamConfig.setOverrideUrl(uid + "");
            streamConfig.setStreamId(String.valueOf(uid));
            // A short uid gets a fixed config and is never put in remoteUids, so it gets no tile
            // in the CDN layout.
            if (String.valueOf(uid).length() < 10) {
                streamConfig.setLocalPreview(true);
                streamConfig.setAudioEnabled(false);
                streamConfig.setAutoReconnect(true);
                streamConfig.setVideoEnabled(false);
            } else {
                // Example: uid 1234567893 gives 3, a mirrored preview with the audio and video
                // flags off. Digits 0 and 5–9 take the default branch with audio on. A negative
                // uid whose string reaches 10 characters gives a negative remainder, which also
                // takes the default branch.
                int mod = uid % 10; //自己指定末位数，定制一些本地功能

                switch (mod) {
                    case 1:
                        streamConfig.setLocalPreview(true);
                        streamConfig.setAudioEnabled(false);
                        streamConfig.setAutoReconnect(true);
                        streamConfig.setVideoEnabled(false);
                        streamConfig.setHardwareEncode(false);
                        streamConfig.setMirror(false);
                        break;
                    case 2:
                        streamConfig.setLocalPreview(true);
                        streamConfig.setAudioEnabled(false);
                        streamConfig.setAutoReconnect(false);
                        streamConfig.setVideoEnabled(false);
                        streamConfig.setHardwareEncode(true);
                        streamConfig.setMirror(false);
                        break;
                    case 3:
                        streamConfig.setLocalPreview(true);
                        streamConfig.setAudioEnabled(false);
                        streamConfig.setAutoReconnect(false);
                        streamConfig.setVideoEnabled(false);
                        streamConfig.setHardwareEncode(false);
                        streamConfig.setMirror(true);
                        break;
                    case 4:
                        streamConfig.setLocalPreview(true);
                        streamConfig.setAudioEnabled(false);
                        streamConfig.setAutoReconnect(false);
                        streamConfig.setVideoEnabled(true);
                        streamConfig.setHardwareEncode(false);
                        streamConfig.setMirror(false);
                        break;
                    default:
                        streamConfig.setDebug(false);
                        streamConfig.setLocalPreview(true);
                        streamConfig.setAudioEnabled(true);
                        streamConfig.setAutoReconnect(false);
                        streamConfig.setVideoEnabled(false);
                        break;
                }
                // Only uids of 10 or more characters get a tile in the CDN layout.
                remoteUids.put(uid, uid);
            }
            // Rebuilt after remoteUids changes, so the new tile is included.
            if (role == 0 && pubCdnSwitch == 1) { // 主播开播 并且需要推cdn流
                updateTranscodingLayout(); //更新cdn流的layout
            }
            if (callback != null) {
                callback.onUserJoined(streamConfig);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            DebugLog.log(TAG, "onUserOffline: uid: " + uid);
            // uid 不足 10 位或其末位数决定该流的配置
            StreamConfig streamConfig = new StreamConfig();
            streamConfig.setStreamId(String.valueOf(uid));
            streamConfig.setHeight(uid);
            streamConfig.setOverrideUrl(uid + "");

            // Starts from the default flags, then a short uid or a last digit of 1–4 flips one
            // flag. Digit 2, for example, keeps audio on, unlike in onUserJoined.
            streamConfig.setDebug(false);
            streamConfig.setLocalPreview(true);
            streamConfig.setAudioEnabled(true);
            streamConfig.setVideoEnabled(false);
            streamConfig.setAutoReconnect(false);

            if (String.valueOf(uid).length() < 10) {
                streamConfig.setAutoReconnect(true);
            } else {
                // Removed before the layout rebuild below, so the departed tile disappears.
                remoteUids.remove(uid);

                int mod = uid % 10; //自己指定末位数，定制一些本地功能
                switch (mod) {
                    case 1:
                        streamConfig.setAutoReconnect(true);
                        break;
                    case 2:
                        streamConfig.setHardwareEncode(true);
                        break;
                    case 3:
                        streamConfig.setMirror(true);
                        break;
                    case 4:
                        streamConfig.setVideoEnabled(true);
                        break;
                }
            }
            if (role == 0 && pubCdnSwitch == 1) { // 主播开播 并且需要推cdn流
                updateTranscodingLayout(); //更新cdn流的layout
            }
            if (callback != null) {
                // The second argument is true only when the departing uid equals the configured
                // agoraUid.
                callback.onUserOffline(streamConfig, agoraUid == uid);
            }
            // Drops the accumulated stats, so a later rejoin starts from a fresh ParamSetter.
            streamStats.remove(uid);
        }

        @Override
        public void onConnectionLost() {
            DebugLog.log(TAG, "onConnectionLost");
            if (callback != null) {
                callback.onDisconnect();
            }
        }

        @Override
        public void onFirstRemoteAudioFrame(int uid, int elapsed) {
            DebugLog.log(TAG, "onFirstRemoteAudioFrame");
        }

        @Override
        public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] audioVolumeInfos, int totalVolume) {
            if (audioVolumeInfos != null) {
                // A single entry with uid 0 is the local capture level. Any other array, including
                // an empty one, goes out as a list keyed by uid string. Volume 0–255 is scaled to
                // 0–100, so 128 gives about 50.2.
                if (audioVolumeInfos.length == 1 && audioVolumeInfos[0].uid == 0) {
                    StatusReporter reporter = new StatusReporter();
                    reporter.setStatus("");
                    reporter.setGain(audioVolumeInfos[0].volume * 100f / 255f);
                    callback.onCaptureSoundLevelUpdate(reporter);
                } else {
                    List<StatusReporter> reporters = new ArrayList<>();
                    for (int j = 0; j < audioVolumeInfos.length; j++) {
                        IRtcEngineEventHandler.AudioVolumeInfo audioVolumeInfo = audioVolumeInfos[j];
                        StatusReporter reporter = new StatusReporter();
                        reporter.setStatus(audioVolumeInfo.uid + "");
                        reporter.setGain(audioVolumeInfo.volume * 100f / 255f);
                        reporters.add(reporter);
                    }
                    callback.onSoundLevelUpdate(reporters);
                }
            }
        }

        @Override
        public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
            int uid = stats.uid;
            int receivedBitrate = stats.receivedBitrate;
            int jitterBufferDelay = stats.jitterBufferDelay;
            // Only updates the cached object; nothing is sent until onNetworkQuality reports this
            // uid. width holds the jitter buffer delay and brightness the audio bitrate.
            ParamSetter paramSetter = getStreamStats(uid);
            paramSetter.setWidth(jitterBufferDelay);
            paramSetter.setBrightness(receivedBitrate);
        }

        @Override
        public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
            int uid = stats.uid;
            int receivedBitrate = stats.receivedBitrate;
            int packetLossRate = stats.packetLossRate;
            // saturation holds the video bitrate and fps the packet loss rate, next to the audio
            // figures in the same object.
            ParamSetter paramSetter = getStreamStats(uid);
            paramSetter.setSaturation(receivedBitrate);
            paramSetter.setFps(packetLossRate);
        }
    };

    @Override
    public String getUid() {
        // Returns the configured agoraUid, not the localUid reported on join.
        return String.valueOf(agoraUid);
    }

    @Override
    public void init() {
        //初始化sdk engine
        DebugLog.log(TAG, "init");
        // EngineWrapper is a Thread. It is started and waitForReady is called before the listener
        // is added and onInitSuccess fires. A repeat init reuses the wrapper but calls addListener
        // again.
        if (engineWrapper == null) {
            engineWrapper = new EngineWrapper(context, agoraAppId);
            engineWrapper.start();
            engineWrapper.waitForReady();
        }

        engineWrapper.getEventHandler().addListener(eventHandler);
        if (callback != null) {
            callback.onInitSuccess();
        }
    }

    /**
     * 加入频道
     */
    @Override
    public void joinChannel() {
        DebugLog.log(TAG, "joinChannel");
        // If already joined, success is reported again without contacting the engine. With no
        // wrapper, nothing happens and no callback fires.
        if (joined) {
            callback.onJoinChannelSuccess();
        } else {
            if (engineWrapper != null) {
                joined = true;
                engineWrapper.joinChannel(roomId, agoraUid + "", agoraToken);
            }
        }
    }

    @Override
    public void leaveChannel() {
        DebugLog.log(TAG, "leaveChannel");
        // Cleared even without a wrapper, so the next joinChannel goes to the engine.
        joined = false;
        if (engineWrapper != null) {
            engineWrapper.leaveChannel(engineWrapper.getEngineConfig().streamUrl);
        }
    }


    @Override
    public void startPublish() {
        DebugLog.log(TAG, "startPublish");
        // Reports success at once with the configured uid. The engine role is switched separately,
        // in startPreview and startTexturePreview.
        callback.onPublishSuccess(agoraUid + "");
    }

    @Override
    protected TextureView createTextureView(Context context) {
        return RtcEngine.CreateTextureView(context);
    }

    protected SurfaceView createRendererView(Context context) {
        return RtcEngine.CreateRendererView(context);
    }

    /**
     * 取消预览，停止发流
     */
    @Override
    public void stopPreview() {
        DebugLog.log(TAG, "stopPreview");
        if (engineWrapper != null) {
            // enableLocalAudio passes its argument straight to the engine as the enabled flag, so
            // false here turns local capture off.
            engineWrapper.setClientRole(2); // 2: 观众
            engineWrapper.stopLocalPreview();
            enableLocalAudio(false);
        }
    }

    @Override
    public void stopPublish() {
        DebugLog.log(TAG, "stopPublish");
        //角色退回为观众
        if (role == 1) {
            if (engineWrapper != null) {
                engineWrapper.setClientRole(2); // 2: 观众
                engineWrapper.stopLocalPreview();
            }
        }
    }

    @Override
    public boolean switchCamera() {
        DebugLog.log(TAG, "switchCamera");
        if (engineWrapper != null) {
            int result = engineWrapper.getRtcEngine().switchCamera();
            // The engine returns 0 on success.
            return result == 0;
        }
        return false;
    }

    @Override
    public void destroy() {
        DebugLog.log(TAG, "destroy");
        if (engineWrapper != null) {
            // Teardown order: stop the preview, leave the channel, unregister the listener, ask
            // the thread to exit and join it, then drop the reference so a later init builds a new
            // wrapper. A null event handler leaves the wrapper and joined untouched.
            if (engineWrapper.getEventHandler() != null) {
                engineWrapper.stopLocalPreview();
                engineWrapper.leaveChannel(engineWrapper.getEngineConfig().streamUrl);
                engineWrapper.getEventHandler().removeListener(eventHandler);
                engineWrapper.exit();
                try {
                    engineWrapper.join();
                } catch (InterruptedException e) {
                    // Interruption is only printed; the wrapper is still released below.
                    e.printStackTrace();
                }
                engineWrapper = null;
                joined = false;
            }
        }

        if (streamStats != null) {
            streamStats.clear();
        }
    }

    @Override
    public boolean setFrontCamera(boolean isFront) {
        if (engineWrapper != null) {
            CameraCapturerConfiguration configuration = new CameraCapturerConfiguration(
                    CameraCapturerConfiguration.CAPTURER_OUTPUT_PREFERENCE.CAPTURER_OUTPUT_PREFERENCE_AUTO,
                    isFront ? CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT :
                            CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_REAR
            );
            // Returns whether the engine accepted the camera direction; 0 means success.
            return engineWrapper.getRtcEngine().setCameraCapturerConfiguration(configuration) == 0;
        }
        return false;
    }

    @Override
    public void setVideoQuality(int resolution) {
    }

    @Override
    public void enableLocalAudio(boolean mute) {
        DebugLog.log(TAG, "enableLocalAudio:" + mute);
        try {
            if (engineWrapper != null) {
                engineWrapper.getRtcEngine().enableLocalAudio(mute);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean applyViewParams(View view, int volume, int audioMetry, int archor) {
        // Only TextureView is handled; any other view returns false.
        if (view instanceof TextureView) {
            return applyTextureViewParams((TextureView) view, volume, audioMetry, archor);
        }
        return false;
    }

    @Override
    public boolean startPlay(View view, String url, boolean flag, MediaCallback mediaCallback) {
        return true;
    }

    @Override
    public long getCurrentPosition() {
        return 0;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void pausePlay() {

    }

    @Override
    public void resumePlay() {

    }

    @Override
    public void enableLocalVideo(boolean mute) {
        DebugLog.log(TAG, "enableLocalVideo:" + mute);
        try {
            if (engineWrapper != null) {
                engineWrapper.getRtcEngine().enableLocalVideo(mute);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopPlay() {

    }

    @Override
    public void setAppOrientation(int orientation) {
        DebugLog.log(TAG, "setAppOrientation:orientation=" + orientation);
    }

    @Override
    public void reset() {

    }

    @Override
    public void seekTo(long value) {

    }

    @Override
    public boolean applyViewType(View view, int type) {
        if (view instanceof TextureView) {
            return applyTextureViewType((TextureView) view, type);
        }
        return false;
    }

    private HashMap<Integer, ParamSetter> streamStats = new HashMap<>();

    /**
     * Returns the one shared ParamSetter for a uid, creating it on first use. Callers change it in
     * place, so figures from several events accumulate in it.
     */
    private ParamSetter getStreamStats(int key) {
        ParamSetter paramSetter = streamStats.get(key);
        if (paramSetter == null) {
            paramSetter = new ParamSetter();
            streamStats.put(key, paramSetter);
        }
        return paramSetter;
    }

    /**
     * 订阅指定远端音频流
     *
     * 此处传入的 StreamConfig 是房间内回调的用户信息，uid 即为 streamConfig.getHeight()。
     */
    @Override
    public void muteRemoteAudioStream(StreamConfig streamConfig, boolean mute) {
        DebugLog.log(TAG, "muteRemoteAudioStream:stream=" + streamConfig.toString() + ",muted=" + mute);
        try {
            if (engineWrapper != null) {
                // The engine's muted flag gets !mute, so passing true plays this stream and false
                // silences it.
                engineWrapper.getRtcEngine().muteRemoteAudioStream(streamConfig.getHeight(), !mute);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopRemoteVideo(StreamConfig streamConfig) {
        DebugLog.log(TAG, "stopRemoteVideo:stream=" + streamConfig.toString());
    }

    /**
     * 设置本地预览的镜像
     */
    @Override
    public void setLocalVideoMirrorMode(boolean mirror) {
        DebugLog.log(TAG, "setLocalVideoMirrorMode:" + mirror);
        if (engineWrapper != null) {
            // Engine mirror mode 1 mirrors and 2 does not.
            if (mirror) {
                engineWrapper.getRtcEngine().setLocalVideoMirrorMode(1);
            } else {
                engineWrapper.getRtcEngine().setLocalVideoMirrorMode(2);
            }
        }
    }

    /**
     * 订阅指定远端视频流
     *
     * 此处传入的 StreamConfig 是房间内回调的用户信息，uid 即为 streamConfig.getHeight()。
     */
    @Override
    public void muteRemoteVideoStream(StreamConfig streamConfig, boolean mute) {
        DebugLog.log(TAG, "muteRemoteVideoStream:stream=" + streamConfig.toString() + ",muted=" + mute);
        try {
            if (engineWrapper != null) {
                engineWrapper.getRtcEngine().muteRemoteVideoStream(streamConfig.getHeight(), !mute);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public SurfaceView startPreview(Context context, int renderMode) {
        DebugLog.log(TAG, "startPreview:renderMode=" + renderMode);
        if (engineWrapper != null) {
            engineWrapper.setClientRole(1); // 1: 主播
            SurfaceView surfaceView = createRendererView(context);
            // renderMode 2 is passed through as 2 and every other value becomes 1; uid 0 marks the
            // canvas as the local view.
            VideoCanvas localVideoCanvas = new VideoCanvas(surfaceView, renderMode == 2 ? 2 : 1, 0);
            // mirrorMode 0 or 1 maps to canvas mirror 1; anything else, such as 2 or 3, maps to 2.
            localVideoCanvas.mirrorMode = mirrorMode == 1 || mirrorMode == 0 ? 1 : 2;
            engineWrapper.getRtcEngine().setupLocalVideo(localVideoCanvas);
            engineWrapper.preview(true, surfaceView, 0);
            return surfaceView;
        } else {
            return null;
        }
    }

    @Override
    public void setMirrorMode(int mirror) {
        // setVideoMirror gets true for 1 or 3, while the preview mirror uses 1 for 0 or 1. So 1
        // sets both, 0 only the preview, 3 only the wrapper flag, and 2 neither.
        engineWrapper.setVideoMirror(mirror == 1 || mirror == 3);
        mirrorMode = mirror;
        engineWrapper.getRtcEngine().setLocalVideoMirrorMode(mirror == 1 || mirror == 0 ? 1 : 2);
    }


    @Override
    public SurfaceView setupRemoteVideo(Context context, StreamConfig stream, int renderMode, boolean mirror) {
        DebugLog.log(TAG, "setupRemoteVideo:stream=" + stream.toString() + ",renderMode=" + renderMode + ",mirror=" + mirror);
        // streamId must hold a decimal uid, as set in onUserJoined; otherwise parseInt throws
        // NumberFormatException.
        int uid = Integer.parseInt(stream.getStreamId());
        SurfaceView remoteView = createRendererView(context);
        if (renderMode == 2) {
            // Canvas mirror 1 when mirror is true and 2 when false; render mode follows the same
            // 2-or-1 rule as the local preview.
            engineWrapper.getRtcEngine().setupRemoteVideo(new VideoCanvas(remoteView, 2, uid, mirror ? 1 : 2));
        } else {
            engineWrapper.getRtcEngine().setupRemoteVideo(new VideoCanvas(remoteView, 1, uid, mirror ? 1 : 2));
        }
        callback.onRemoteStreamSuccess(stream.getUrl());
        return remoteView;
    }


    @Override
    public View setupRemoteVideo2(Context context, StreamConfig stream, int renderMode, boolean mirror) {
        DebugLog.log(TAG, "setupRemoteVideo2:stream=" + stream.toString() + ",renderMode=" + renderMode + ",mirror=" + mirror);
        int uid = Integer.parseInt(stream.getStreamId());
        // Same as setupRemoteVideo, but renders into a TextureView.
        TextureView remoteView = createTextureView(context);
        if (renderMode == 2) {
            engineWrapper.getRtcEngine().setupRemoteVideo(new VideoCanvas(remoteView, 2, uid, mirror ? 1 : 2));
        } else {
            engineWrapper.getRtcEngine().setupRemoteVideo(new VideoCanvas(remoteView, 1, uid, mirror ? 1 : 2));
        }
        callback.onRemoteStreamSuccess(stream.getUrl());
        return remoteView;
    }

    /**
     * 设置视频分辨率
     *
     * @param resolution 分辨率（240/480/720/1080）
     */
    @Override
    public void setResolution(int resolution, boolean partnerConfig) {
        DebugLog.log(TAG, "setResolution:" + resolution);
        if (engineWrapper != null) {
            int result = 0;
            // Unlisted values keep index 0, which is 1280x720. For example, 480 picks index 1,
            // which is 640x480.
            switch (resolution) {
                case 1080:
                    result = 3;
                    break;
                case 720:
                    result = 0;
                    break;
                case 480:
                    result = 1;
                    break;
                case 240:
                    result = 2;
                    break;
            }
            VideoEncoderConfiguration.VideoDimensions dimensions = AgoraConfig.videoDimensions[result];
            engineWrapper.setVideoDimensions(dimensions);
        }
    }

    @Override
    public View startTexturePreview(Context context, int renderMode) {
        DebugLog.log(TAG, "startPreview:renderMode=" + renderMode);
        if (engineWrapper != null) {
            // Same steps as startPreview with a TextureView, except that the view is created
            // before the role switch.
            TextureView textureView = createTextureView(context);
            engineWrapper.setClientRole(1); // 1: 主播
            VideoCanvas localVideoCanvas = new VideoCanvas(textureView, renderMode == 2 ? 2 : 1, 0);
            localVideoCanvas.mirrorMode = mirrorMode == 1 || mirrorMode == 0 ? 1 : 2;
            engineWrapper.getRtcEngine().setupLocalVideo(localVideoCanvas);

            engineWrapper.preview(true, textureView, 0);
            return textureView;
        } else {
            return null;
        }
    }

    private LiveTranscoding.TranscodingUser buildTranscodingUser(int uid, int zOrder, int x, int y, int width, int height) {
        LiveTranscoding.TranscodingUser user = new LiveTranscoding.TranscodingUser();
        user.uid = uid;
        user.x = x;
        user.y = y;
        user.width = width;
        user.height = height;
        // A higher zOrder draws over a lower one; the large slot uses 0.
        user.zOrder = zOrder;
        user.audioChannel = 0;
        return user;
    }

    private void updateTranscodingLayout() {
        // The large slot goes at list position 0. It is the main uid over the full 1280x720 canvas
        // if one is set, otherwise localUid in a 426x720 column starting at x=426. With a main
        // user, localUid joins remoteUids to get a small tile; without one it is removed so it is
        // not drawn twice.
        hasMainUser = false;
        LiveTranscoding.TranscodingUser mainTranscodingUser = null;
        if (mainUid != 0) {
            mainTranscodingUser = buildTranscodingUser(mainUid, 0, 0, 0, topo_width, topo_height);
            hasMainUser = true;
            remoteUids.put(localUid, localUid);
        }
        LiveTranscoding.TranscodingUser localTranscodingUser = null;
        if (!hasMainUser) {
            localTranscodingUser = buildTranscodingUser(localUid, 0, 426, 0, 426, topo_height);
            remoteUids.remove(localUid);
        }
        ArrayList<LiveTranscoding.TranscodingUser> transcodingUsers = buildTranscodingUsers();
        transcodingUsers.add(0, hasMainUser ? mainTranscodingUser : localTranscodingUser);
        setLiveTranscoding2(transcodingUsers);
    }


    private void setLiveTranscoding2(ArrayList<LiveTranscoding.TranscodingUser> users) {
        // Output is fixed at 1280x720, 15 fps, high profile, with 44.1 kHz stereo audio at 48
        // kbps.
        LiveTranscoding liveTranscoding = new LiveTranscoding();
        liveTranscoding.audioSampleRate = LiveTranscoding.AudioSampleRateType.TYPE_44100;
        liveTranscoding.audioChannels = 2;
        liveTranscoding.audioBitrate = 48;
        liveTranscoding.width = topo_width; // 输出分辨率宽
        liveTranscoding.height = topo_height; // 输出分辨率高
        liveTranscoding.videoFramerate = 15; // 输出video frame rate
        liveTranscoding.videoCodecProfile = LiveTranscoding.VideoCodecProfileType.HIGH;
        liveTranscoding.setUsers(users);
        if (engineWrapper != null) {
            engineWrapper.getRtcEngine().setLiveTranscoding(liveTranscoding);
        }
    }

    private synchronized ArrayList<LiveTranscoding.TranscodingUser> buildTranscodingUsers() {
        ArrayList<LiveTranscoding.TranscodingUser> users = new ArrayList<>();
        Iterator<Integer> keys = remoteUids.keySet().iterator();
        int index = 0;
        while (keys.hasNext()) {
            // Positions follow HashMap iteration order, so existing tiles can move when uids are
            // added or removed.
            int uid = remoteUids.get(keys.next());
            // Rows of five fill upward from the bottom. Index 0 sits at (0,576), index 4 at
            // (1024,576), and index 5 wraps to (0,432), since 720 − 2 × 144 = 432. zOrder is
            // index+1, above the large slot.
            int x = (index % 5) * topo_icon_width;
            int y = topo_height - (index / 5 + 1) * topo_icon_height;
            if (updateRtmpLayout) {
                users.add(buildTranscodingUser(uid, index + 1, x, y, 1, 1));
            } else {
                users.add(buildTranscodingUser(uid, index + 1, x, y, topo_icon_width, topo_icon_height));
            }
            index++;
        }
        return users;
    }

    // Agora 网络质量 (3 poor, 4 bad, 5 very bad, 6 down) 转为等级
    private int qualityToLevel(int quality) {
        // Quality values 0–2 and any unlisted value map to 0; 5 and 6 both map to 3.
        int level = 0;
        switch (quality) {
            case 3:
                level = 1;
                break;
            case 4:
                level = 2;
                break;
            case 5:
            case 6:
                level = 3;
                break;
        }
        return level;
    }

    private void setPublishUrl(String url, boolean transcodingEnabled) {
        if (engineWrapper != null) {
            // With transcoding on, the CDN stream uses the layout last set by setLiveTranscoding.
            engineWrapper.getRtcEngine().addPublishStreamUrl(url, transcodingEnabled);
        }
    }
}
