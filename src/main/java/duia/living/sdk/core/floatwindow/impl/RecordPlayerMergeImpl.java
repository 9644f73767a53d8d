/*
 * Declares the callbacks a replay page receives: surface and player events plus buffering, seek,
 * completion and error. onSurfaceTextureDestroyed, onInfo and onError return a boolean. This
 * mirrors the TextureView and IMediaPlayer listener methods of the same names.
 */
package duia.living.sdk.core.floatwindow.impl;

import android.graphics.SurfaceTexture;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 回放播放器回调的接收者：悬浮窗把播放器与画面事件转给当前页面
 */
public interface RecordPlayerMergeImpl {
    void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height);

    void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height);

    boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture);

    void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture);

    void onPrepared(IMediaPlayer mp);

    void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);

    boolean onInfo(IMediaPlayer mp, int what, int extra);

    void onBufferingUpdate(IMediaPlayer mp, int percent);

    void onSeekComplete(IMediaPlayer mp);

    void onCompletion(IMediaPlayer mp);

    boolean onError(IMediaPlayer mp, int what, int extra);

    void docLoadCompleteFailedWithIndex(int index);
}
