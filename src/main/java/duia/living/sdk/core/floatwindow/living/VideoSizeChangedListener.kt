/*
 * Records each reported video size for later float sizing and forwards the event to
 * livingPlayerMergeImpl.
 */
package duia.living.sdk.core.floatwindow.living

import tv.danmaku.ijk.media.player.IMediaPlayer

internal object VideoSizeChangedListener :
    IMediaPlayer.OnVideoSizeChangedListener {
    override fun onVideoSizeChanged(
        mp: IMediaPlayer,
        width: Int,
        height: Int,
        arg3: Int,
        arg4: Int
    ) {
        // initFloatView reads these values, so the float gets the aspect-scaled shape only if a
        // size arrived before showFloat().
        LivingCCKitControl.videoWidth = width
        LivingCCKitControl.videoHeight = height
        LivingCCKitControl.livingPlayerMergeImpl?.onVideoSizeChanged(mp,width,height,arg3,arg4)
    }
}
