// Stand-in for the Zego LiveRoom SDK's external capture registry (com.zego.zegoavkit2): keeps the
// factory set per channel.
package com.zego.zegoavkit2;

public class ZegoExternalVideoCapture {
    public static ZegoVideoCaptureFactory factory;
    public static int channel;

    public static void setVideoCaptureFactory(ZegoVideoCaptureFactory f, int c) {
        factory = f;
        channel = c;
    }
}
