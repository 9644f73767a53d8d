/*
 * Shows a small player for a question's desAudio clip and drives it through the shared
 * VideoPlayerManager singleton. bind must run before any tap or playAudio call, because the
 * lateinit titleEntity and the mode and state values decide every branch. A tap on rl_play either
 * pauses the clip now playing or, with a network connection, calls playAudio. playAudio registers
 * progress, state, release and error callbacks that update the seekbar, the time labels, the icon
 * and the loading spinner. Progress is kept on titleEntity.currentProgress, and a fresh start
 * seeks back to it once loading ends.
 */
package com.evdanix.qbank.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import com.blankj.utilcode.util.NetworkUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.utils.TimeFormatUtils
import com.evdanix.qbank.utils.VideoPlayerManager
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.SimpleExoPlayer

import java.io.IOException

@Suppress("UNREACHABLE_CODE")
class QbankAnswerVoiceView : FrameLayout {
    /**
     * Taken at the start of playAudio: whether this clip was already playing. When it was not, the
     * ready state seeks to the saved progress.
     */
    private var playing: Boolean = false
    lateinit var titleEntity:TitleEntity
    var mPaperMode: Int = 0
    var mPaperState: Int = 0
    lateinit var iv_play: ImageView
    lateinit var iv_loading: ImageView
    lateinit var tv_voice_unstar: TextView
    lateinit var tv_voice_progress_time: TextView
    lateinit var tv_voice_total_time: TextView
    lateinit var seekbar: SeekBar
    lateinit var rl_play: RelativeLayout
    /**
     * Returned by the seekbar touch listener. It starts true, so dragging is blocked until a
     * finished load sets it per mode and state.
     */
    var isBanSliding: Boolean = true
    lateinit var operatingAnim: Animation//旋转动画
    lateinit var lin: LinearInterpolator//匀速插补器

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.nqbank_answer_voice_layout, this, true)
        rl_play = findViewById(R.id.rl_play)
        iv_loading = findViewById(R.id.iv_loading)
        iv_play = findViewById(R.id.iv_play)
        seekbar = findViewById(R.id.seekbar)
        tv_voice_unstar = findViewById(R.id.tv_voice_unstar)
        tv_voice_progress_time = findViewById(R.id.tv_voice_progress_time)
        tv_voice_total_time = findViewById(R.id.tv_voice_total_time)
        operatingAnim = AnimationUtils.loadAnimation(context, R.anim.nqbank_rotate_anim)
        lin = LinearInterpolator()
        operatingAnim.interpolator = lin
        initListeners()
    }

    private fun initListeners() {
        // Consuming the touch event blocks dragging the seekbar
        seekbar.setOnTouchListener { v, event -> isBanSliding }
        seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Highlights the elapsed time while dragging; the stop handler puts back the
                // normal color.
                tv_voice_progress_time.setTextColor(context.resources.getColor(R.color.nqbank_daynight_group41))
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                tv_voice_progress_time.setTextColor(context.resources.getColor(R.color.qbank_c_909399))
                // Saves the dropped position on the entity first, then seeks the shared player to
                // that same seekbar value, which is on the 0 to 1000 range once loading has set
                // the max.
                titleEntity.currentProgress = seekBar!!.progress
                VideoPlayerManager.getInstance().seekTo(seekBar.progress)


            }
        })
        rl_play.setOnClickListener(OnClickListener {
            // In mode 3 with state -1, 0 or 2, a tap while this clip is playing is ignored, so it
            // cannot be paused there.
            if (mPaperMode == 3 &&
                (mPaperState == -1 || mPaperState == 2 || mPaperState == 0) && VideoPlayerManager.getInstance()
                    .isPlayingUrl(titleEntity.desAudio)
            )
                return@OnClickListener
            // In that same mode and state, a clip with a non-empty URL whose saved progress has
            // reached 1000, the seekbar maximum, cannot be started again.
            if (mPaperMode == 3 &&
                (mPaperState == -1 || mPaperState == 2 || mPaperState == 0) && !TextUtils.isEmpty(
                    titleEntity.desAudio
                ) && titleEntity.currentProgress == 1000
            )
                return@OnClickListener
            // In every other case the tap toggles: pause if this URL is the one playing, otherwise
            // start it, but only with a network connection.
            if (VideoPlayerManager.getInstance().isPlayingUrl(titleEntity.desAudio)) {
                VideoPlayerManager.getInstance().pause()
                iv_play.setImageResource(R.drawable.nqbank_yuyin_play_daynighht)
            } else {
                if (NetworkUtils.isConnected())
                    playAudio()
                else {
                    Toast.makeText(context, R.string.qbank_no_network, Toast.LENGTH_LONG).show()
                }
            }

        })
    }

    fun resetPlayback() {
        hideControls()
        // Pauses whatever the shared player is playing, unlike stopAudio, which first checks the
        // URL.
        VideoPlayerManager.getInstance().pause()
        iv_play.setImageResource(R.drawable.nqbank_yuyin_play_daynighht)
    }

    fun stopAudio(url: String) {
        // Only pauses when the given URL is the one playing; any other URL leaves the player
        // untouched.
        if (VideoPlayerManager.getInstance().isPlayingUrl(url)) {
            VideoPlayerManager.getInstance().pause()
            iv_play.setImageResource(R.drawable.nqbank_yuyin_play_daynighht)
        }
    }

    fun playAudio() {
        // Read before play() is called; the ready callback uses it to skip re-seeking a clip that
        // was already playing.
        playing = VideoPlayerManager.getInstance().isPlayingUrl(titleEntity.desAudio)
        VideoPlayerManager.getInstance().play(
            titleEntity.desAudio, object : VideoPlayerManager.ProgressListener {
                override fun onProgress(progress: Int, second: Int) {
                    // Updates apply only while the manager's current URL is still this clip, so
                    // ticks for another clip do not move this seekbar.
                    if (titleEntity != null && VideoPlayerManager.getInstance().isCurrentUrl(titleEntity.desAudio)) {
                        seekbar.progress = progress
                        tv_voice_progress_time.text = TimeFormatUtils.formatPracticeTime(second.toLong(), false)
                        // In the restricted mode and state, saved progress only moves forward:
                        // with 600 saved, a tick of 400 leaves 600, while a tick of 700 stores
                        // 700.
                        if (mPaperMode == 3 && (mPaperState == -1 || mPaperState == 2 || mPaperState == 0 ) && progress < titleEntity.currentProgress ) return
                        titleEntity.currentProgress = progress
                    }
                }

            },
            object : VideoPlayerManager.StateListener {
                override fun onStateChanged(player: SimpleExoPlayer?, isLoading: Boolean) {
                    if (isLoading) {
                        showLoading()
                    } else {
                        // Sets the range that titleEntity.currentProgress and seekTo values are
                        // read against, so 1000 means the end of the clip.
                        seekbar.max = 1000
                        hideControls()
                        tv_voice_progress_time.visibility = View.VISIBLE
                        tv_voice_total_time.visibility = View.VISIBLE
                        // In the restricted mode and state, dragging stays blocked and a grey stop
                        // icon shows; elsewhere dragging is allowed.
                        if (mPaperMode == 3 && (mPaperState == -1 || mPaperState == 2 || mPaperState == 0 ))
                        {
                            isBanSliding = true
                            iv_play.setImageResource(R.drawable.nqbank_yuyun_stop_huise_daynight)
                        } else {
                            isBanSliding = false
                            iv_play.setImageResource(R.drawable.nqbank_yuyin_stop_daynighht)
                        }
                        // ExoPlayer reports duration in milliseconds, so dividing by 1000 gives
                        // seconds: 95000 ms becomes 95 for both the label and
                        // titleEntity.totalTime.
                        tv_voice_total_time.text = TimeFormatUtils.formatPracticeTime(player!!.duration / 1000, false)
                        titleEntity.totalTime = player.duration.toInt() / 1000
                        // A fresh start resumes from the saved progress; a clip that was already
                        // playing keeps its position.
                        if (!playing) {
                            VideoPlayerManager.getInstance().seekTo(titleEntity.currentProgress)
                        }
                    }
                }
            },
            object : VideoPlayerManager.ReleaseListener {
                override fun onRelease(player: SimpleExoPlayer?) {
                    // On release the icon goes back to play, grey in the restricted mode and
                    // state.
                    hideControls()
                    if (mPaperMode == 3 &&
                        (mPaperState == -1 || mPaperState == 2 || mPaperState == 0 )
                    ) {
                        iv_play.setImageResource(R.drawable.nqbank_yuyun_play_huise_daynight)
                    } else {
                        iv_play.setImageResource(R.drawable.nqbank_yuyin_play_daynighht)
                    }
                }
            },
            object : VideoPlayerManager.ErrorListener {
                override fun onError(player: SimpleExoPlayer?, ioException: IOException?, playbackException: ExoPlaybackException?) {
                    // Every load or playback error stops the spinner and shows the same no-network
                    // message used for offline taps.
                    hideControls()
                    Toast.makeText(context, R.string.qbank_no_network, Toast.LENGTH_LONG).show()
                }
            })

    }

    /**
     * Called by the state callback while the player loads; hideControls stops and hides it.
     */
    fun showLoading() {
        iv_loading.visibility = View.VISIBLE
        iv_loading.startAnimation(operatingAnim)
    }

    fun hideControls() {
        // tv_voice_unstar is hidden on every load, release, error and reset.
        tv_voice_unstar.visibility = View.GONE
        iv_loading.clearAnimation()
        iv_loading.visibility = View.GONE
    }

    /**
     * Must run before any tap or playAudio, since titleEntity is lateinit. Mode and state are read
     * on each tap and callback, so rebinding takes effect at once.
     */
    fun bind(vo: TitleEntity, mode: Int, state: Int) {
        titleEntity = vo
        mPaperMode = mode
        mPaperState = state
    }
}
