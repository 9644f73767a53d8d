// Stand-in for the Zego LiveRoom SDK's external video capture device (com.zego.zegoavkit2; not on
// any served registry): a sink for frames, no camera.
package com.zego.zegoavkit2;

public abstract class ZegoVideoCaptureDevice {
}
