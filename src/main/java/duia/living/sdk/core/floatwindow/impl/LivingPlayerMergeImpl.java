/*
 * Declares the callbacks a live page receives: the SurfaceTexture life cycle, the IMediaPlayer
 * prepared, size and info events, and a document-load failure given by index. Here the destroyed
 * and info callbacks return nothing.
 */
package duia.living.sdk.core.floatwindow.impl;

import android.graphics.SurfaceTexture;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 直播播放器回调的接收者：悬浮窗把播放器与画面事件转给当前页面
 */
public interface LivingPlayerMergeImpl {
    void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height);

    void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height);

    void onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture);

    void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture);

    void onPrepared(IMediaPlayer mp);

    void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);

    void onInfo(IMediaPlayer mp, int what, int extra);

    void docLoadCompleteFailedWithIndex(int index);
}
