/*
 * Once the player is prepared, attaches the stored surface if there is one and forwards the event.
 */
package duia.living.sdk.core.floatwindow.living

import tv.danmaku.ijk.media.player.IMediaPlayer

internal object PreparedListener : IMediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: IMediaPlayer) {
        if (LivingCCKitControl.surface != null) LivingCCKitControl.player?.setSurface(LivingCCKitControl.surface)
        LivingCCKitControl.livingPlayerMergeImpl?.onPrepared(mp)
    }
}
