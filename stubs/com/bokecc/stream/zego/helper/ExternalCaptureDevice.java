// Stand-in for the CC (bokecc) stream SDK's ExternalCaptureDevice (not in the tree): the Zego
// capture device that receives the media player's frames; it keeps the last frame's size.
package com.bokecc.stream.zego.helper;

import com.zego.zegoavkit2.ZegoVideoCaptureDevice;
import com.zego.zegoavkit2.ZegoVideoDataFormat;

public class ExternalCaptureDevice extends ZegoVideoCaptureDevice {
    public int frames;
    public int width;
    public int height;

    public void onVideoFrame(byte[] data, int size, ZegoVideoDataFormat format) {
        frames++;
        width = format.width;
        height = format.height;
    }
}
