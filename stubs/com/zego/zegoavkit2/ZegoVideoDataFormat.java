// Stand-in for the Zego LiveRoom SDK's video frame format (com.zego.zegoavkit2).
package com.zego.zegoavkit2;

public class ZegoVideoDataFormat {
    public int width;
    public int height;
}
