/*
 * Adapts the common LiveManager contract to the Zego live room SDK. The constructor only copies
 * configuration from LiveConfig, init() sets up and initializes the SDK through RoomManager, and
 * join() logs into the room. After that, the publish, play and preview methods delegate to the
 * PublishHelper, StreamPlayer, MediaSettings and PlayerManager singletons. SDK events arrive
 * through four callback objects (room, player, publisher, sound level), which turn Zego structures
 * into StreamConfig, ParamSetter and StatusReporter values for the inherited callback. Calls must
 * follow init before join, and liveHelper exists only once the init completion has arrived;
 * renderedStreams remembers which remote streams already have a play view.
 */
package com.bokecc.stream.zego;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bokecc.common.live.LiveCallback;
import com.bokecc.common.live.LiveManager;
import com.bokecc.common.live.MediaCallback;
import com.bokecc.common.live.config.LiveConfig;
import com.bokecc.common.utils.DebugLog;
import com.bokecc.stream.model.ParamSetter;
import com.bokecc.stream.model.StatusReporter;
import com.bokecc.stream.model.StreamConfig;
import com.bokecc.stream.zego.helper.PlayerManager;
import com.zego.zegoavkit2.soundlevel.IZegoSoundLevelCallback;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelInfo;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelMonitor;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZegoLiveManager extends LiveManager {
	private Context context;
	private String roomId;
	private String userId;
	/**
	 * Token passed to loginRoom in join().
	 */
	private String zegoToken;
	/**
	 * This client's own stream ID, split on '-': startPublish publishes under it, startPlay builds
	 * the auxiliary stream ID from its parts, and onStreamUpdated compares removed streams against
	 * it.
	 */
	private String streamId;
	private long appId;
	/**
	 * Passed to initSDK together with appId in init().
	 */
	private byte[] appSign;
	/**
	 * Directory handed to setSDKContext in init(), alongside a 10 * 1024 * 1024 size argument,
	 * below the DebugLog storage path.
	 */
	private final String cacheDir = DebugLog.getStoragePath() + "/bokecc/zg";
	/**
	 * Media-file player. It stays null until the initSDK completion assigns it, which is why the
	 * playback methods check it first and getCurrentPosition/getDuration return -1 before then.
	 */
	private PlayerManager liveHelper;
	/**
	 * Camera side that switchCamera believes is active, starting at front; it flips only when
	 * MediaSettings accepts the switch.
	 */
	private boolean frontCamera = true;
	/**
	 * Keys from StreamConfig.getUrl() whose playback has already been started with a view. The
	 * setupRemoteVideo methods consult it to swap the view instead of starting play again;
	 * stopRemoteVideo removes one key and destroy clears all of them.
	 */
	private Map<String, Boolean> renderedStreams = new HashMap<String, Boolean>();
	/**
	 * Room events, attached in join()'s login completion, so nothing arrives here before a login
	 * reply. Only disconnect, reconnect and stream add/remove reach the LiveCallback; the other
	 * events are only logged.
	 */
	private IZegoRoomCallback roomCallback = new IZegoRoomCallback() {
		@Override
		public void onDisconnect(int i, String s) {
			DebugLog.log("ZegoLiveManager", "onDisconnect");
			if (callback != null) {
				callback.onDisconnect();
			}
		}

		@Override
		public void onKickOut(int i, String s, String s1) {
			DebugLog.log("ZegoLiveManager", "onKickOut");
		}

		@Override
		public void onReconnect(int i, String s) {
			DebugLog.log("ZegoLiveManager", "onReconnect");
			if (callback != null) {
				callback.onReconnect();				
			}
		}

		@Override
		public void onRecvCustomCommand(String s, String s1, String s2, String s3) {
			DebugLog.log("ZegoLiveManager", "onRecvCustomCommand");
		}

		@Override
		public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos,
				String s) {
			DebugLog.log("ZegoLiveManager", "onStreamExtraInfoUpdated");
		}

		// Turns each added or removed remote stream into a StreamConfig for the LiveCallback. The
		// Zego stream ID is split on '-' and its second part picks the flag set. For example,
		// "a-10-b-c" gives extra[1] = "10", a config with video on and audio off. Each stream ID
		// therefore needs at least one '-'.
		@Override
		public void onStreamUpdated(int type, ZegoStreamInfo[] zegoStreamInfos,
				String s) {
			for (ZegoStreamInfo info : zegoStreamInfos) {
				DebugLog.log("ZegoLiveManager", "onStreamUpdated: " + "type=" + type + ",streamID=" + info.streamID);
				String[] extra = info.streamID.split("-");
				// Type codes other than 2001 and 2002 fall through both branches, so such updates
				// produce no callback.
				if (type == 2001) { // ADD
					StreamConfig streamConfig = new StreamConfig();
					// The StreamConfig's stream ID carries the Zego user ID, while the full stream
					// ID goes in the override URL.
					streamConfig.setStreamId(info.userID);
					streamConfig.setOverrideUrl(info.streamID); // 保存流id
					// Codes "1", "2", "3" and "10" each get a fixed set of six flags. Any other
					// code lands in the last branch, which turns audio on, video off and debug
					// off.
					if (extra[1].equals("1")) {
						streamConfig.setLocalPreview(true);
						streamConfig.setAudioEnabled(false);
						streamConfig.setAutoReconnect(true);
						streamConfig.setVideoEnabled(false);
						streamConfig.setHardwareEncode(false);
						streamConfig.setMirror(false);
					} else if (extra[1].equals("2")) {
						streamConfig.setLocalPreview(true);
						streamConfig.setAudioEnabled(false);
						streamConfig.setAutoReconnect(false);
						streamConfig.setVideoEnabled(false);
						streamConfig.setHardwareEncode(true);
						streamConfig.setMirror(false);
					} else if (extra[1].equals("3")) {
						streamConfig.setLocalPreview(true);
						streamConfig.setAudioEnabled(false);
						streamConfig.setAutoReconnect(false);
						streamConfig.setVideoEnabled(false);
						streamConfig.setHardwareEncode(false);
						streamConfig.setMirror(true);
					} else if (extra[1].equals("10")) {
						streamConfig.setLocalPreview(true);
						streamConfig.setAudioEnabled(false);
						streamConfig.setAutoReconnect(false);
						streamConfig.setVideoEnabled(true);
						streamConfig.setHardwareEncode(false);
						streamConfig.setMirror(false);
					} else {
						streamConfig.setDebug(false);
						streamConfig.setLocalPreview(true);
						streamConfig.setAudioEnabled(true);
						streamConfig.setAutoReconnect(false);
						streamConfig.setVideoEnabled(false);
						streamConfig.setHardwareEncode(false);
						streamConfig.setMirror(false);
					}
					if (callback != null) {
						callback.onUserJoined(streamConfig);						
					}
				} else if (type == 2002) { // DELETE
					StreamConfig streamConfig = new StreamConfig();
					streamConfig.setStreamId(info.userID);
					streamConfig.setOverrideUrl(info.streamID);
					streamConfig.setDebug(false);
					streamConfig.setLocalPreview(true);
					streamConfig.setAudioEnabled(true);
					streamConfig.setAutoReconnect(false);
					streamConfig.setVideoEnabled(false);
					if (extra[1].equals("1")) {
						streamConfig.setAutoReconnect(true);
					} else if (extra[1].equals("2")) {
						streamConfig.setHardwareEncode(true);
					} else if (extra[1].equals("3")) {
						streamConfig.setMirror(true);
					}else if (extra[1].equals("10")) {
						streamConfig.setVideoEnabled(true);
					}
					if (callback != null) {
						// The second argument tells the listener whether the removed stream is
						// this client's own published stream, by exact match with streamId.
						callback.onUserOffline(streamConfig, streamId.equals(info.streamID));						
					}
				}
			}
		}

		@Override
		public void onTempBroken(int i, String s) {
			DebugLog.log("ZegoLiveManager", "onTempBroken");
		}
	};
	/**
	 * Play-side events for remote streams. Both setupRemoteVideo methods install this callback
	 * before they start playing.
	 */
	private IZegoLivePlayerCallback playerCallback = new IZegoLivePlayerCallback() {
		@Override
		public void onInviteJoinLiveRequest(int i, String s, String s1,
				String s2) {
			DebugLog.log("ZegoLiveManager", "onInviteJoinLiveRequest");
		}

		// Copies the SDK's play quality into a ParamSetter. Packet loss is treated as a 0–255
		// value and scaled to percent, e.g. 51 gives 51 * 100 / 255 = 20. The single quality value
		// fills both the quality and network-quality fields.
		@Override
		public void onPlayQualityUpdate(String streamId, ZegoPlayStreamQuality zegoPlayStreamQuality) {
			ParamSetter params = new ParamSetter();
			params.setRtt(zegoPlayStreamQuality.rtt);
			params.setPacketLossRate(zegoPlayStreamQuality.pktLostRate * 100 / 255);
			params.setQuality(zegoPlayStreamQuality.quality);
			params.setNetworkQuality(zegoPlayStreamQuality.quality);
			params.setAudioBitrate(zegoPlayStreamQuality.akbps);
			params.setVideoBitrate(zegoPlayStreamQuality.vkbps);
			params.setAudioFps(zegoPlayStreamQuality.anetFps);
			params.setVideoFps(zegoPlayStreamQuality.vnetFps);
			callback.onPlayQuality(streamId, params);
		}

		@Override
		public void onPlayStateUpdate(int errorCode, String streamId) {
			if (errorCode == 0) {
				callback.onRemoteStreamSuccess(streamId);
			} else {
				callback.onRemoteStreamFailure(streamId, errorCode, "");
			}
		}

		@Override
		public void onRecvEndJoinLiveCommand(String s, String s1, String s2) {
			DebugLog.log("ZegoLiveManager", "onRecvEndJoinLiveCommand");
		}

		@Override
		public void onVideoSizeChangedTo(String s, int i, int i1) {
			DebugLog.log("ZegoLiveManager", "onVideoSizeChangedTo");
		}
	};
	/**
	 * Publish-side events, installed by startPublish before publishing begins. Only quality and
	 * state updates reach the LiveCallback; capture and join-request events are only logged.
	 */
	private IZegoLivePublisherCallback publisherCallback = new IZegoLivePublisherCallback() {
		@Override
		public void onCaptureAudioFirstFrame() {
			DebugLog.log("ZegoLiveManager", "onCaptureAudioFirstFrame");
		}

		@Override
		public void onCaptureVideoFirstFrame() {
			DebugLog.log("ZegoLiveManager", "onCaptureVideoFirstFrame");
		}

		@Override
		public void onCaptureVideoSizeChangedTo(int i, int i1) {
			DebugLog.log("ZegoLiveManager", "onCaptureVideoSizeChangedTo:" + "i=" + i + ";" + "i1=" + i1);
		}

		@Override
		public void onJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {
			DebugLog.log("ZegoLiveManager", "onJoinLiveRequest");
		}

		@Override
		public void onPublishQualityUpdate(String s, ZegoPublishStreamQuality zegoPublishStreamQuality) {
			// Same conversion as play quality, including the 0–255 packet-loss scaling, e.g. 255
			// gives 100. Nothing is built when no callback is set.
			if (callback != null) {
				ParamSetter params = new ParamSetter();
				params.setRtt(zegoPublishStreamQuality.rtt);
				params.setPacketLossRate(zegoPublishStreamQuality.pktLostRate * 100 / 255);
				params.setQuality(zegoPublishStreamQuality.quality);
				params.setNetworkQuality(zegoPublishStreamQuality.quality);
				params.setAudioBitrate(zegoPublishStreamQuality.akbps);
				params.setVideoBitrate(zegoPublishStreamQuality.vkbps);
				params.setAudioFps(zegoPublishStreamQuality.anetFps);
				params.setVideoFps(zegoPublishStreamQuality.vnetFps);
				callback.onPublishQuality(params);
			}
		}

		@Override
		public void onPublishStateUpdate(int errorCode, String streamId, HashMap<String, Object> hashMap) {
			DebugLog.log("ZegoLiveManager", "onPublishStateUpdate:" + errorCode);
			if(errorCode == 0){
				callback.onPublishSuccess(streamId);
			}else{
				callback.onPublishFailure(streamId,errorCode,streamId);
			}
			
		}
	};
	/**
	 * Sound levels. join() registers and starts this monitor after a successful login, and
	 * destroy() stops it. Exceptions are printed and swallowed, so a malformed entry or a missing
	 * callback never leaves these SDK callbacks.
	 */
	private IZegoSoundLevelCallback soundLevelCallback = new IZegoSoundLevelCallback() {
		@Override
		public void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo info) {
			try {
				// The locally captured level belongs to no remote stream, so the status is left
				// empty.
				StatusReporter reporter = new StatusReporter();
				reporter.setStatus("");
				reporter.setGain(info.soundLevel);
				callback.onCaptureSoundLevelUpdate(reporter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onSoundLevelUpdate(ZegoSoundLevelInfo[] infos) {
			try {
				List<StatusReporter> reporters = new ArrayList<StatusReporter>();
				for (int i = 0; i < infos.length; i++) {
					ZegoSoundLevelInfo info = infos[i];
					StatusReporter reporter = new StatusReporter();
					// Status holds the part of each stream ID before the first '-', e.g.
					// "abc-1-x-y" gives "abc"; the list keeps the order of infos.
					reporter.setStatus(info.streamID.split("-")[0]);
					reporter.setGain(info.soundLevel);
					reporters.add(reporter);
				}
				callback.onSoundLevelUpdate(reporters);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Only copies configuration; no SDK work happens until init(). Every Zego-specific value is
	 * read from initConfig.getZegoConfig(), which must therefore be non-null.
	 */
	public ZegoLiveManager(Context context, LiveConfig initConfig,
			LiveCallback callback) {
		this.context = context;
		roomId = initConfig.getRoomId();
		userId = initConfig.getUserId();
		zegoToken = initConfig.getZegoConfig().getToken();
		streamId = initConfig.getZegoConfig().getStreamId();
		appId = initConfig.getZegoConfig().getAppId();
		appSign = initConfig.getZegoConfig().getAppSign();
		this.callback = callback;

		DebugLog.log(
				"ZegoLiveManager",
				"initSDK:roomId=" + roomId + ",userId=" + userId
						+ ",zegoStreamId=" + streamId + ",zegoAppId=" + appId);
	}

	/**
	 * Also stops auxiliary publishing, which startPlay starts for the media being played. Both
	 * steps are skipped when liveHelper was never assigned.
	 */
	@Override
	public void destroyPlayer() {
		if (liveHelper != null) {
			liveHelper.destroyPlayer();
			PublishHelper.getInstance().stopAuxPublishing();
		}
	}

	/**
	 * Full-size SurfaceView with RelativeLayout parameters, used for the local preview in
	 * startPreview and for remote playback in setupRemoteVideo.
	 */
	protected SurfaceView createRendererView(Context context) {
		DebugLog.log("ZegoLiveManager", "createRendererView");
		SurfaceView renderView = new SurfaceView(context);
		renderView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		renderView.setVisibility(View.VISIBLE);
		return renderView;
	}

	@Override
	public String getStreamId() {
		return streamId;
	}

	/**
	 * Two-step SDK startup: the context is set first, then initSDK runs with a completion
	 * callback. The result is reported asynchronously as onInitSuccess or onInitFailure with the
	 * SDK's code.
	 */
	@Override
	public void init() {
		RoomManager.getInstance().setSDKContext(userId, cacheDir, null, 10 * 1024 * 1024L, context);
		RoomManager.getInstance().initSDK(appId, appSign, false, new IZegoInitSDKCompletionCallback() {
			@Override
			public void onInitSDK(int i) {
				if (i == 0) {
					DebugLog.log("ZegoLiveManager", "initSDK-success");
					if (callback != null) {
						callback.onInitSuccess();
					}
				} else {
					DebugLog.log("ZegoLiveManager", "initSDK-fail:" + i);
					if (callback != null) {
						callback.onInitFailure(i);
					}
				}
				// Assigned after reporting, whether init succeeded or failed. A listener that
				// calls playback methods synchronously from onInitSuccess still sees liveHelper as
				// null.
				liveHelper = PlayerManager.getInstance();
			}
		});
	}

	/**
	 * Needs a prior initialization, otherwise it reports onInitFailure(1000). Login failure is
	 * reported as onJoinFailure(1001), both when loginRoom returns false at once and when the
	 * completion carries a nonzero code.
	 */
	@Override
	public void join() {
		DebugLog.log("ZegoLiveManager", "joinChannel");
		if (RoomManager.getInstance().isInitialized()) {
			boolean loginRet = RoomManager.getInstance().loginRoom(zegoToken, roomId,
					2, new IZegoLoginCompletionCallback() {
						@Override
						public void onLoginCompletion(int i,
								ZegoStreamInfo[] zegoStreamInfos) {
							DebugLog.log("ZegoLiveManager", "loginZegoRoom:"
									+ i + ",zegoStreamInfos:"
									+ (zegoStreamInfos.length));
							// The room callback is attached on every login reply, success or
							// failure, before anything is reported.
							RoomManager.getInstance().setRoomCallback(roomCallback);
							if (i == 0) {
								if (callback != null) {
									callback.onJoinChannelSuccess();
								}
								// Sound-level monitoring starts only after a successful login.
								ZegoSoundLevelMonitor.getInstance()
										.setCallback(soundLevelCallback);
								ZegoSoundLevelMonitor.getInstance().start();
								// Relays RoomManager's live events to the LiveCallback; each
								// successful join installs a new relay.
								RoomManager.getInstance().setLiveEventListener(new LiveEventListener() {
									@Override
									public void onLiveEvent(int eventType, HashMap<String, String> info) {
										if (callback != null) {
											callback.onLiveEvent(eventType, info);
										}
									}
								});
								// Streams already present at login are announced through
								// onUserJoined. They are keyed the same way as in onStreamUpdated,
								// but each type code gets a shorter flag set; code "2" here, for
								// instance, turns audio on.
								for (ZegoStreamInfo info : zegoStreamInfos) {
									StreamConfig streamConfig = new StreamConfig();
									streamConfig.setStreamId(info.userID);
									String[] extra = info.streamID.split("-");
									if (extra[1].equals("1")) {
										streamConfig.setLocalPreview(true);
										streamConfig.setAudioEnabled(false);
										streamConfig.setAutoReconnect(true);
										streamConfig.setVideoEnabled(false);
									} else if (extra[1].equals("10")) {
										streamConfig.setLocalPreview(true);
										streamConfig.setAudioEnabled(false);
										streamConfig.setAutoReconnect(false);
										streamConfig.setVideoEnabled(true);
									} else if (extra[1].equals("2")) {
										streamConfig.setLocalPreview(true);
										streamConfig.setAudioEnabled(true);
										streamConfig.setHardwareEncode(true);
									} else if (extra[1].equals("3")) {
										streamConfig.setLocalPreview(true);
										streamConfig.setAudioEnabled(true);
										streamConfig.setHardwareEncode(false);
										streamConfig.setMirror(true);
									} else {
										streamConfig.setDebug(false);
										streamConfig.setLocalPreview(true);
										streamConfig.setAudioEnabled(true);
										streamConfig
										        .setAutoReconnect(false);
										streamConfig.setVideoEnabled(false);
									}
									streamConfig.setOverrideUrl(info.streamID); // 保存完整的流ID
									callback.onUserJoined(streamConfig);
								}
							} else {
								if (callback != null) {
									callback.onJoinFailure(1001);
								}
							}
						}
					});
			if (!loginRet) {
				if (callback != null) {
					callback.onJoinFailure(1001);
				}
			}
		} else {
			if (callback != null) {
				callback.onInitFailure(1000);
			}
		}
	}

	/**
	 * Leaving only stops the local preview; room logout, SDK release and player release happen in
	 * destroy().
	 */
	@Override
	public void leave() {
		DebugLog.log("ZegoLiveManager", "leaveChannel");
		PublishHelper.getInstance().stopPreview();
	}

	/**
	 * -1 means the media player does not exist yet; getDuration uses the same convention.
	 */
	@Override
	public long getCurrentPosition() {
		if (liveHelper != null) {
			return liveHelper.getCurrentPosition();
		}
		return -1;
	}

	@Override
	public long getDuration() {
		if (liveHelper != null) {
			return liveHelper.getDuration();
		}
		return -1;
	}

	@Override
	public void pause() {
		if (liveHelper != null) {
			liveHelper.pause();
		}
	}

	@Override
	public void resume() {
		if (liveHelper != null) {
			liveHelper.resume();
		}
	}

	/**
	 * Publishes under this client's own streamId with an extra-info JSON holding platform 1 and
	 * the current audio/video states from MediaSettings, which setResolution fills in. The boolean
	 * result is only logged; the outcome arrives through publisherCallback.onPublishStateUpdate. A
	 * JSONException is printed and the publish is skipped.
	 */
	@Override
	public void startPublish() {
		DebugLog.log("ZegoLiveManager", "startPublish");
		try{
			// Set before publishing so that the state and quality updates for this publish reach
			// publisherCallback.
			PublishHelper.getInstance().setPublisherCallback(publisherCallback);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("platform", 1);
			jsonObject.put("audio", MediaSettings.getInstance().getMediaState().get("audio"));
			jsonObject.put("video", MediaSettings.getInstance().getMediaState().get("video"));
			boolean ret = PublishHelper.getInstance().startPublishing(streamId, "", 0,
					jsonObject.toString());
			DebugLog.log("ZegoLiveManager", "startPublish:" + ret);
		}catch(JSONException e){
			e.printStackTrace();
		}
	}

	/**
	 * Stops the media player and its auxiliary publish together; both are skipped when liveHelper
	 * was never assigned.
	 */
	@Override
	public void stop() {
		if (liveHelper != null) {
			liveHelper.stop();
			PublishHelper.getInstance().stopAuxPublishing();
		}
	}

	@Override
	public void stopPreview() {
		DebugLog.log("ZegoLiveManager", "stopPreview");
		PublishHelper.getInstance().stopPreview();
	}

	@Override
	public void stopPublish() {
		DebugLog.log("ZegoLiveManager", "stopPublish");
		PublishHelper.getInstance().stopPublishing();
	}

	/**
	 * Asks MediaSettings for the opposite of the tracked camera. The flag flips only on success,
	 * so a refused switch leaves frontCamera unchanged and returns false.
	 */
	@Override
	public boolean switchCamera() {
		DebugLog.log("ZegoLiveManager", "switchCamera:" + frontCamera);
		boolean ret = MediaSettings
		        .getInstance().setFrontCamera(!frontCamera);
		if (ret) {
			frontCamera = !frontCamera;
		}else{
			Log.e("switchCamera", "error: -90001");
		}
		return ret;
	}

	/**
	 * Always returns true; the outcome of MediaSettings.enableCamera is not checked.
	 * enableLocalVideo makes the same call.
	 */
	@Override
	public boolean enableCamera(boolean enable) {
		MediaSettings.getInstance().enableCamera(enable);
		return true;
	}

	@Override
	public void setVolume(int volume) {
		if (liveHelper != null) {
			liveHelper.setVolume(volume);
		}
	}

	@Override
	public void setLocalVideoMirrorMode(boolean mirror) {
		// Applies to the local preview only; remote views get their mirror setting through
		// enableViewMirror in the setupRemoteVideo methods.
		DebugLog.log("ZegoLiveManager", "setLocalVideoMirrorMode:" + mirror);
		RoomManager.getInstance()
		        .getLiveRoom().enablePreviewMirror(mirror);
	}

	@Override
	public void enableLocalAudio(boolean enable) {
		DebugLog.log("ZegoLiveManager", "enableLocalAudio:" + enable);
		MediaSettings.getInstance().enableMic(enable);
	}

	/**
	 * Mutes by StreamConfig.getUrl(), the same key the setupRemoteVideo methods used to start
	 * playing the stream.
	 */
	@Override
	public void muteRemoteAudioStream(StreamConfig streamConfig, boolean muted) {
		DebugLog.log("ZegoLiveManager", "muteRemoteAudioStream:"
				+ streamConfig.getUrl() + "-" + muted);
		MediaSettings.getInstance().muteAudio(streamConfig.getUrl(), muted);
	}

	/**
	 * Teardown order: stop sound monitoring, log out of the room, drop callbacks, uninitialize and
	 * release the SDK, then forget rendered views and release the media player. A later
	 * setupRemoteVideo call therefore starts playback afresh.
	 */
	@Override
	public void destroy() {
		DebugLog.log("ZegoLiveManager", "destroy");
		ZegoSoundLevelMonitor.getInstance().stop();
		RoomManager.getInstance().logoutRoom();
		RoomManager.getInstance().removeCallbacks();
		RoomManager.getInstance().unInitSDK();
		RoomManager.getInstance().release();
		renderedStreams.clear();
		if (liveHelper != null) {
			liveHelper.release();
		}
	}

	/**
	 * Only TextureView targets are handled, through setupTextureViewLayout; any other view returns
	 * false. setupView follows the same rule.
	 */
	@Override
	public boolean setupViewLayout(View view, int renderMode, int x, int y) {
		if (view instanceof TextureView) {
			return setupTextureViewLayout((TextureView)view, renderMode, x, y);
		}
		return false;
	}

	@Override
	public void seekTo(long msec) {
		if (liveHelper != null) {
			liveHelper.seekTo(msec);
		}
	}

	@Override
	public void setAppOrientation(int orientation) {
		DebugLog.log("ZegoLiveManager", "setAppOrientation:" + orientation);
		MediaSettings.getInstance().setAppOrientation(orientation);
	}
	
	@Override
	public boolean setupView(View view, int renderMode) {
		if (view instanceof TextureView) {
			return setupTextureView((TextureView)view, renderMode);
		}
		return false;
	}
	
	@Override
	public void enableLocalVideo(boolean enable) {
		DebugLog.log("ZegoLiveManager", "enableLocalVideo:" + enable);
		MediaSettings.getInstance().enableCamera(enable);
	}

	@Override
	public void muteRemoteVideoStream(StreamConfig streamConfig, boolean muted) {
		DebugLog.log("ZegoLiveManager", "muteRemoteVideoStream:"
				+ streamConfig.getUrl() + "-" + muted);
		MediaSettings.getInstance().muteVideo(streamConfig.getUrl(), muted);
	}
	
	/**
	 * Plays a media path through liveHelper and republishes it as an auxiliary stream. That
	 * stream's ID is streamId with its second '-' part replaced by 2 for MP4 paths and 3
	 * otherwise; e.g. streamId "r-1-u-9" with "a.mp4" gives "r-2-u-9". Non-MP4 publishing starts
	 * at once, and the size listener publishes again once dimensions arrive. Any exception stops
	 * auxiliary publishing and returns false.
	 */
	@Override
	public boolean startPlay(View view, final String path, boolean keepLastFrame, final MediaCallback mediaCallback) {
		try {
			// Declared final so the size listener can reuse the same extra info when it publishes
			// later.
			final JSONObject jsonObject = new JSONObject();
			jsonObject.put("platform", 1);
			jsonObject.put("audio",MediaSettings.getInstance().getMediaState().get("audio"));
			jsonObject.put("video",MediaSettings.getInstance().getMediaState().get("video"));
			boolean isMp4 = isMp4Path(path);
			final String newStreamId;
			// streamId needs at least four '-' parts. Parts 0, 2 and 3 are kept, while part 1 is
			// replaced.
			String[] extra = streamId.split("-");
			if (isMp4) {
				newStreamId = extra[0] + "-2-" + extra[2] + "-" + extra[3];
			}else{
				newStreamId = extra[0] + "-3-" + extra[2] + "-" + extra[3];
			}
			if (!isMp4) {
				PublishHelper.getInstance().startPublishingOnChannel(newStreamId, "", 0,
						jsonObject.toString(), 1);
			}
			// mp4 文件在拿到视频尺寸后才推流
			liveHelper.start(view, path, keepLastFrame, mediaCallback, new PlayerManager.VideoSizeListener() {
				@Override
				public void onSizeChanged(int width, int height) {
					// Sets the auxiliary video size to the player's reported dimensions before
					// publishing on channel 1.
					MediaSettings.getInstance().setAuxVideoSize(width, height);
					PublishHelper.getInstance().startPublishingOnChannel(newStreamId, "", 0,
							jsonObject.toString(), 1);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			PublishHelper.getInstance().stopAuxPublishing();
			return false;
		}
		
		return true;
	}

	@Override
	public void setVideoMirrorMode(int mode) {
		RoomManager.getInstance().getLiveRoom().setVideoMirrorMode(mode, 0);
	}

	/**
	 * TextureView counterpart of setupRemoteVideo. An already-rendered stream gets its play view
	 * swapped and its mirror setting reapplied, while a new one starts playing, gets a view mode
	 * and is recorded. The start result is not checked here, so the texture is always returned and
	 * the stream always recorded.
	 */
	@Override
	public View setupRemoteVideoTexture(Context context, StreamConfig streamConfig,
			int rednerMode, boolean mirror) {
		DebugLog.log("ZegoLiveManager", "setupRemoteVideo:"+streamConfig.getUrl());
		boolean isRendered = false;
		// Installed before any play call so that state and quality updates for this stream reach
		// playerCallback.
		StreamPlayer.getInstance().setPlayerCallback(playerCallback);
		if (renderedStreams.containsKey(streamConfig.getUrl())) {
			isRendered = renderedStreams.get(streamConfig.getUrl());
		}
		TextureView texture = createTextureView(context);
		if (isRendered) {
			RoomManager.getInstance()
			        .getLiveRoom().updatePlayView(streamConfig.getUrl(), texture);
			RoomManager.getInstance()
			        .getLiveRoom().enableViewMirror(mirror, streamConfig.getUrl()); // 设置镜像
		} else {
			StreamPlayer.getInstance().startPlayingStream(streamConfig.getUrl(), texture);
			// Render mode 2 maps to MediaSettings view mode 0 and every other value to 1; both
			// preview methods use the same mapping.
			if (rednerMode == 2) {
				MediaSettings.getInstance().setPlayViewMode(0,streamConfig.getUrl());
			}else{
				MediaSettings.getInstance().setPlayViewMode(1,streamConfig.getUrl());
			}
			RoomManager.getInstance()
			        .getLiveRoom().enableViewMirror(mirror, streamConfig.getUrl()); // 设置镜像
			renderedStreams.put(streamConfig.getUrl(), true);
		}
		return texture;
	}
	
	/**
	 * Sets the preview view mode before starting the preview on a new full-size SurfaceView, which
	 * is returned to the caller for placement.
	 */
	@Override
	public SurfaceView startPreview(Context context, int rednerMode) {
		DebugLog.log("ZegoLiveManager", "startPreview:renderMode=" + rednerMode);
		SurfaceView surfaceView = createRendererView(context);
		if (rednerMode == 2) {
			MediaSettings.getInstance().setPreviewViewMode(0);
		}else{
			MediaSettings.getInstance().setPreviewViewMode(1);
		}
		PublishHelper.getInstance().startPreview(surfaceView);
		return surfaceView;
	}
	
	/**
	 * Same as startPreview but with a TextureView from createTextureView; here the view mode is
	 * set before the view is created.
	 */
	@Override
	public View startTexturePreview(Context context, int rednerMode) {
		DebugLog.log("ZegoLiveManager", "startPreview:renderMode=" + rednerMode);
		if (rednerMode == 2) {
			MediaSettings.getInstance().setPreviewViewMode(0);
		}else{
			MediaSettings.getInstance().setPreviewViewMode(1);
		}
		TextureView texture = createTextureView(context);
		PublishHelper.getInstance().startPreview(texture);
		return texture;
	}
	
	/**
	 * Removing the key lets the next setupRemoteVideo call start playback again instead of only
	 * swapping the view.
	 */
	@Override
	public void stopRemoteVideo(StreamConfig streamConfig) {
		DebugLog.log("ZegoLiveManager", "stopRemoteVideo");
		StreamPlayer.getInstance().stopPlayingStream(streamConfig.getUrl());
		if (renderedStreams.containsKey(streamConfig.getUrl())) {
			renderedStreams.remove(streamConfig.getUrl());
		}
	}
	/**
	 * Checks the three characters after the last '.', ignoring case, so "clip.MP4" and
	 * "clip.mp4?x=1" both count. "a.mp" gives false, because fewer than three characters follow
	 * the dot; null also gives false.
	 */
	private boolean isMp4Path(String videoUrl) {
		boolean isMp4Stream = false;
		if (videoUrl != null) {
			int pos = videoUrl.lastIndexOf(".");
			if (pos + 4 <= videoUrl.length()) {
				String suffix = videoUrl.substring(pos + 1, pos + 4);
				if (suffix.equalsIgnoreCase("mp4")){
					isMp4Stream = true;
				}
			}
		}
		return isMp4Stream;
	}

	/**
	 * Maps 720, 480, 240 and 1080 to VideoSizes indexes 0, 1, 2 and 3. Other values keep index 0
	 * but get the fallback bitrate. Landscape passes width then height and portrait swaps them.
	 * Frame rate is fixed at 15.
	 */
	@Override
	public void setResolution(int videoResolution, boolean landscape) {
		DebugLog.log("ZegoLiveManager", "setResolution:" + videoResolution);
		int index = 0;
		switch (videoResolution) {
		case 240:
			index = 2;
			break;
		case 480:
			index = 1;
			break;
		case 720:
			index = 0;
			break;
		case 1080:
			index = 3;
			break;
		default:
			break;
		}
		
		if (landscape) {
			MediaSettings.getInstance().setVideoResolution(VideoSizes.WIDTHS[index], VideoSizes.HEIGHTS[index]);
		} else {
			MediaSettings.getInstance().setVideoResolution(VideoSizes.HEIGHTS[index], VideoSizes.WIDTHS[index]);
		}
		
		MediaSettings.getInstance().setVideoFps(15);
		// resolutionToBitrate's value times 1000, e.g. 480 gives 500 * 1000 = 500000.
		MediaSettings.getInstance().setVideoBitrate(resolutionToBitrate(videoResolution) * 1000);
		// Replaces the media state with audio and video both true; startPublish and startPlay read
		// these into their extra info.
		HashMap<String, Boolean> map = new HashMap<String, Boolean>();
		map.put("audio", true);
		map.put("video", true);
		MediaSettings.getInstance().setMediaState(map);
	}

	/**
	 * Returns the new SurfaceView, or null when the SDK rejects the view update or the start call.
	 * An already-rendered stream only has its view swapped, and the mirror setting is applied on
	 * both paths. On a new stream the view mode and mirror are set even when starting failed.
	 */
	@Override
	public SurfaceView setupRemoteVideo(Context context, StreamConfig streamConfig, int rednerMode,
			boolean mirror) {
		DebugLog.log("ZegoLiveManager", "setupRemoteVideo:"+streamConfig.getUrl());
		boolean bool;
		boolean success = true;
		boolean isRendered = false;
		SurfaceView renderView = createRendererView(context);
		StreamPlayer.getInstance().setPlayerCallback(playerCallback);
		if (renderedStreams.containsKey(streamConfig.getUrl())) {
			isRendered = renderedStreams.get(streamConfig.getUrl());
		}
		if (isRendered) {
			bool = RoomManager.getInstance()
			        .getLiveRoom().updatePlayView(streamConfig.getUrl(), renderView);
			RoomManager.getInstance()
		        .getLiveRoom().enableViewMirror(mirror, streamConfig.getUrl()); // 设置镜像
			if (!bool) {
				return null;
			} else {
				return renderView;
			}
		} else {
			bool = StreamPlayer.getInstance().startPlayingStream(streamConfig.getUrl(), renderView);
			if (rednerMode == 2) {
				MediaSettings.getInstance().setPlayViewMode(0,streamConfig.getUrl());
			}else{
				MediaSettings.getInstance().setPlayViewMode(1,streamConfig.getUrl());
			}
			RoomManager.getInstance()
		        .getLiveRoom().enableViewMirror(mirror, streamConfig.getUrl()); // 设置镜像
			// The stream is recorded as rendered only when starting succeeds, so a later call
			// retries playback after a failure.
			if (!bool) {
				success = false;
			} else {
				renderedStreams.put(streamConfig.getUrl(), true);
			}
		}
		if (success) {
			return renderView;
		}
		return null;
	}

	/**
	 * Unlisted resolutions fall back to the 240 value of 250; setResolution multiplies the result
	 * by 1000.
	 */
	private int resolutionToBitrate(int resolution) {
		int bitrate = 0;
		switch (resolution) {
		case 240:
			bitrate = 250;
			break;
		case 480:
			bitrate = 500;
			break;
		case 720:
			bitrate = 800;
			break;
		case 1080:
			bitrate = 2000;
			break;
		default:
			bitrate = 250;
			break;
		}
		return bitrate;
	}
	
}
