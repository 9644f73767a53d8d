package com.evdanix.qbank.view.videoview

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

/**
 * Playback controls over the video: play/pause, a seek bar and the elapsed/total time. Shown on
 * demand and hidden after the timeout given to show(timeout).
 */
class QbankMediaController(context: Context) : FrameLayout(context) {

    interface MediaControllerListener {
        fun start()
        fun pause()
        fun seekTo(pos: Int)
        fun isPlaying(): Boolean
        fun getDuration(): Int
        fun getCurrentPosition(): Int
        fun getBufferPercentage(): Int
        fun canPause(): Boolean
        fun canSeekBackward(): Boolean
        fun canSeekForward(): Boolean
        fun onControllerHidden()
    }

    private var player: MediaControllerListener? = null
    private val playButton = TextView(context)
    private val seekBar = SeekBar(context)
    private val timeText = TextView(context)
    private val handler = Handler(Looper.getMainLooper())
    private val hideRunnable = Runnable { hide() }

    init {
        val bar = LinearLayout(context)
        bar.gravity = Gravity.CENTER_VERTICAL
        bar.addView(playButton)
        bar.addView(seekBar, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        bar.addView(timeText)
        addView(bar, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        playButton.setOnClickListener {
            val p = player ?: return@setOnClickListener
            if (p.isPlaying()) {
                if (p.canPause()) p.pause()
                playState = 2
            } else {
                p.start()
                playState = 1
            }
            updatePlayState()
        }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                val p = player ?: return
                if (fromUser) p.seekTo((p.getDuration().toLong() * progress / 1000).toInt())
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}
            override fun onStopTrackingTouch(bar: SeekBar) {}
        })
        seekBar.max = 1000
        visibility = GONE
    }

    fun setMediaPlayer(listener: MediaControllerListener) {
        player = listener
    }

    fun setAnchorView(anchor: ViewGroup) {
        (parent as? ViewGroup)?.removeView(this)
        anchor.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun show() = show(3000)

    fun show(timeout: Int) {
        visibility = VISIBLE
        updatePlayState()
        handler.removeCallbacks(hideRunnable)
        if (timeout != Int.MAX_VALUE) handler.postDelayed(hideRunnable, timeout.toLong())
    }

    fun hide() {
        visibility = GONE
        player?.onControllerHidden()
    }

    /** Shows play or pause, the position and the time as the player is now. */
    fun updatePlayState() {
        val p = player ?: return
        playButton.text = if (p.isPlaying()) "暂停" else "播放"
        val duration = p.getDuration()
        if (duration > 0) seekBar.progress = (p.getCurrentPosition().toLong() * 1000 / duration).toInt()
        timeText.text = "${format(p.getCurrentPosition())}/${format(duration)}"
    }

    /** At the end: the controls stay with "replay". */
    fun showCompletion() {
        playState = 3
        show(Int.MAX_VALUE)
        playButton.text = "重播"
    }

    private fun format(ms: Int) = String.format("%02d:%02d", ms / 60000, ms / 1000 % 60)

    companion object {
        /** 0 not started, 1 playing, 2 paused, 3 finished. */
        @JvmStatic
        var playState = 0
    }
}
