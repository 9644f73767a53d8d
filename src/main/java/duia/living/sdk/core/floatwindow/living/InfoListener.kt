/*
 * On the first rendered video frame, hides the "ended" label and may start viewing statistics.
 * Every info event is then forwarded to livingPlayerMergeImpl.
 */
package duia.living.sdk.core.floatwindow.living

import tv.danmaku.ijk.media.player.IMediaPlayer

internal object InfoListener : IMediaPlayer.OnInfoListener {
    override fun onInfo(mp: IMediaPlayer, what: Int, extra: Int): Boolean {
        when (what) {
            IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                // Skipped after a tap on the float reopens the live page, so returning from the
                // float does not open a second statistics session.
                if (!LivingCCKitControl.fromFloatJump) {
                    LivingCCKitControl.startStatistics();
                }
                LivingCCKitControl.playerStart();
            }
        }
        LivingCCKitControl.livingPlayerMergeImpl?.onInfo(mp, what, extra)
        return false
    }

}
