/*
 * One shared error listener for the live player. Returning false marks the error as not handled,
 * which, as with Android's MediaPlayer, lets completion follow.
 */
package duia.living.sdk.core.floatwindow.living

import tv.danmaku.ijk.media.player.IMediaPlayer

internal object ErrorListener : IMediaPlayer.OnErrorListener {
    override fun onError(mp: IMediaPlayer, what: Int, extra: Int): Boolean {
        // 播放出错：悬浮窗显示结束提示并停止统计
        LivingCCKitControl.playerEnd()
        LivingCCKitControl.cancelStatistics()
        return false
    }
}
