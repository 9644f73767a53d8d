// Stand-in for the Zego LiveRoom SDK's media-player frame callback (com.zego.zegoavkit2).
package com.zego.zegoavkit2;

public interface IZegoMediaPlayerVideoPlayWithIndexCallback {
    void onPlayVideoData(byte[] data, int size, ZegoVideoDataFormat format, int index);
}
