/*
 * Callback contract for RTC engine events. It covers join, leave and connection loss, remote users
 * arriving and going offline, first remote frames, per-stream audio and video statistics, volume
 * levels and network quality. AgoraLiveManager implements it as an anonymous listener and
 * registers it on its engine wrapper's handler.
 */
package com.bokecc.stream.agora;

import io.agora.rtc.IRtcEngineEventHandler;

public interface AgoraEventListener {
    void onError(int err);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onUserJoined(int uid, int elapsed);

    void onFirstRemoteAudioFrame(int uid, int elapsed);

    void onLeaveChannel();

    void onConnectionLost();

    void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats);

    void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats);

    void onUserOffline(int uid, int reason);

    void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed);

    void onRtcStats(IRtcEngineEventHandler.RtcStats stats);

    /**
     * AgoraLiveManager treats uid 0 as the local user's own send and receive quality, and any
     * other uid as a remote stream.
     */
    void onNetworkQuality(int uid, int txQuality, int rxQuality);

    void onLastmileQuality(int quality);

    void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result);
}
