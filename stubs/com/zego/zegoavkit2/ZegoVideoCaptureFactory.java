// Stand-in for the Zego LiveRoom SDK's capture-device factory (com.zego.zegoavkit2).
package com.zego.zegoavkit2;

public abstract class ZegoVideoCaptureFactory {
    protected abstract ZegoVideoCaptureDevice create(String deviceId);

    protected abstract void destroy(ZegoVideoCaptureDevice captureDevice);
}
