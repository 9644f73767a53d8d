/*
 * Holds one app-wide audio focus session for live playback. requestAudioFocus lazily obtains the
 * AudioManager and requests focus for music with the shared listener. When focus is lost for good,
 * the listener closes the living and record screens and calls abandonAudioFocus, which releases
 * focus and clears the manager so the next request fetches it again. Focus changes other than gain
 * and loss fall through with no action.
 */
package duia.living.sdk.core.floatwindow.media

import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.util.Log

import com.evdanix.tool_core.helper.ApplicationsHelper

import duia.living.sdk.core.utils.LivingJumpAppUtils

/**
 * 功能描述：同步多媒体
 */
object MediaSession {
    private var mAudioMgr: AudioManager? = null
    private var mAudioFocusChangeListener: AudioManager.OnAudioFocusChangeListener? = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                // Index 2 of the stack trace is read only to put a line number into the log
                // message.
                val line = Thread.currentThread().stackTrace[2].lineNumber
                Log.e("MediaSession", "(onAudioFocusChange:$line) 获取焦点")
            }
            AudioManager.AUDIOFOCUS_LOSS -> {
                val line = Thread.currentThread().stackTrace[2].lineNumber
                Log.e("MediaSession", "(onAudioFocusChange:$line) 失去焦点")
                LivingJumpAppUtils.closeLivingAndRecord()
                abandonAudioFocus()
            }
        }
    }

    fun abandonAudioFocus() {
        if (Build.VERSION.SDK_INT <= 7) return
        if (mAudioMgr != null) {
            run {
                val line = Thread.currentThread().stackTrace[2].lineNumber
                Log.e("MediaSession", "(requestAudioFocus:$line) Abandon audio focus")
                mAudioMgr.let {
                    // Abandoning must pass the same listener instance that was used in the
                    // request.
                    it?.abandonAudioFocus(mAudioFocusChangeListener)
                }
            }
        }
        mAudioMgr = null
    }

    fun requestAudioFocus() {
        if (Build.VERSION.SDK_INT <= 7) return
        if (mAudioMgr == null) {
            mAudioMgr = ApplicationsHelper.application.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }
        if (mAudioMgr != null) {
            val line = Thread.currentThread().stackTrace[2].lineNumber
            Log.e("MediaSession", "(requestAudioFocus:$line) Request audio focus")
            val ret = mAudioMgr!!.requestAudioFocus(mAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
            // A refused request is only logged; there is no retry and mAudioMgr stays cached.
            if (ret != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                val line = Thread.currentThread().stackTrace[2].lineNumber
                Log.e("MediaSession", "(requestAudioFocus:$line) request audio focus fail. $ret")
            }
        }
    }
}
