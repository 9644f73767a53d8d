/*
 * Drives the publishing side of the shared ZegoLiveRoom object that ZGBaseHelper owns: preview
 * view and orientation, latency mode, the publisher callback, and starting and stopping a stream.
 * Every method except releasePublisherCallback first asks ZGBaseHelper whether its state is
 * InitSuccessState. If it is not, the method logs a warning and does nothing; the startPublishing
 * overloads also return false. The only state this class keeps is its single instance, so the SDK
 * must be initialised through ZGBaseHelper before any of these calls take effect.
 */
package com.bokecc.sskt.base.zego;

import android.view.View;

import androidx.annotation.NonNull;

import com.bokecc.sskt.base.util.LogUtil;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;

public class ZGPublishHelper {

    /**
     * One tag for every log line this helper writes.
     */
    private String logTag = "Zego_Publish_Log";
    public static ZGPublishHelper zgPublishHelper;

    /**
     * The state is read afresh on each call, so any state other than InitSuccessState makes every
     * guarded method log and skip.
     */
    private boolean isInitSDKSuccess() {
        return ZGBaseHelper.sharedInstance().getZGBaseState() == ZGBaseHelper.ZGBaseState.InitSuccessState;
    }

    /**
     * Creates the instance lazily and checks for null again inside the class lock, so two threads
     * that both pass the first check build only one object.
     */
    public static ZGPublishHelper sharedInstance() {
        if (zgPublishHelper == null) {
            synchronized (ZGPublishHelper.class) {
                if (zgPublishHelper == null) {
                    zgPublishHelper = new ZGPublishHelper();
                }
            }
        }
        return zgPublishHelper;
    }

    /**
     * Unlike the other methods, this one skips the init check and sets the publisher callback back
     * to null.
     */
    public void releasePublisherCallback() {
        ZGBaseHelper.sharedInstance().getZegoLiveRoom().setZegoLivePublisherCallback(null);
    }

    /**
     * Both branches pass the same viewMode; only the orientation value differs, 1 when not
     * horizontal and 0 when horizontal.
     */
    public void setAppOrientation(boolean isHorizontal, int viewMode) {
        if (!isInitSDKSuccess()) {
            LogUtil.w(logTag, "推流预览失败, 请先初始化sdk");
            return;
        }
        ZegoLiveRoom zegoLiveRoom = ZGBaseHelper.sharedInstance().getZegoLiveRoom();
        //设置视频大小比例模式
        if (!isHorizontal) {
            zegoLiveRoom.setAppOrientation(1);
            zegoLiveRoom.setPreviewViewMode(viewMode);
        } else {
            zegoLiveRoom.setAppOrientation(0);
            zegoLiveRoom.setPreviewViewMode(viewMode);
        }
    }

    /**
     * startPublishing applies the same latency value itself, so calling this first is not needed
     * before publishing.
     */
    public void setLatencyMode() {
        if (isInitSDKSuccess()) {
            ZGBaseHelper.sharedInstance().getZegoLiveRoom().setLatencyMode(4);
        } else {
            LogUtil.w(logTag, "设置推流代理失败! SDK未初始化, 请先初始化SDK");
        }
    }

    public void setPublisherCallback(IZegoLivePublisherCallback callback) {
        if (isInitSDKSuccess()) {
            ZGBaseHelper.sharedInstance().getZegoLiveRoom().setZegoLivePublisherCallback(callback);
        } else {
            LogUtil.w(logTag, "设置推流代理失败! SDK未初始化, 请先初始化SDK");
        }
    }

    public void startPreview(@NonNull View previewView) {
        if (!isInitSDKSuccess()) {
            LogUtil.w(logTag, "推流预览失败, 请先初始化sdk");
            return;
        }
        LogUtil.i(logTag, "开始预览");
        ZegoLiveRoom zegoLiveRoom = ZGBaseHelper.sharedInstance().getZegoLiveRoom();
        zegoLiveRoom.setPreviewView(previewView);
        zegoLiveRoom.startPreview();
    }

    /**
     * Without a successful init this returns false and never touches the SDK; otherwise it returns
     * the SDK's own result.
     */
    public boolean startPublishing(@NonNull String streamID, @NonNull String title, int flag) {
        if (!isInitSDKSuccess()) {
            LogUtil.w(logTag, "推流失败, 请先初始化sdk再进行推流");
            return false;
        }
        LogUtil.i(logTag, "开始推流, streamID :" + streamID + "-title" + title + "-flag" + flag);
        ZegoLiveRoom zegoLiveRoom = ZGBaseHelper.sharedInstance().getZegoLiveRoom();
        zegoLiveRoom.setLatencyMode(4);
        return zegoLiveRoom.startPublishing(streamID, title, flag);
    }

    public void stopPreviewView() {
        if (!isInitSDKSuccess()) {
            LogUtil.w(logTag, "停止预览失败, 请先初始化sdk");
            return;
        }
        LogUtil.i(logTag, "停止预览");
        ZGBaseHelper.sharedInstance().getZegoLiveRoom().stopPreview();
    }

    public void stopPublishing() {
        if (!isInitSDKSuccess()) {
            LogUtil.w(logTag, "停止推流失败, 请先初始化sdk");
            return;
        }
        LogUtil.i(logTag, "停止推流");
        ZGBaseHelper.sharedInstance().getZegoLiveRoom().stopPublishing();
    }

    /**
     * Same as the three-argument overload except that extraInfo is passed on; extraInfo is not
     * marked NonNull.
     */
    public boolean startPublishing(@NonNull String streamID, @NonNull String title, int flag, String extraInfo) {
        if (!isInitSDKSuccess()) {
            LogUtil.w(logTag, "推流失败, 请先初始化sdk再进行推流");
            return false;
        }
        LogUtil.i(logTag, "开始推流, streamID :" + streamID + "-title" + title + "-flag" + flag);
        ZegoLiveRoom zegoLiveRoom = ZGBaseHelper.sharedInstance().getZegoLiveRoom();
        zegoLiveRoom.setLatencyMode(4);
        return zegoLiveRoom.startPublishing(streamID, title, flag, extraInfo);
    }
}
