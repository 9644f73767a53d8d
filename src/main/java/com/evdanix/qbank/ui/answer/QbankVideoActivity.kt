/*
 * Plays one video in an activity that finds its source through VideoViewModel. restoreState reads
 * the video id and an optional local path from the intent. createViewModel subscribes
 * videosObserver, and loadData sizes the container to 16:9 and asks the view model for the video
 * list. The observer picks a remote URL, or falls back to a local file, and hands it to the video
 * view. Tapping play checks the network first; if the player is not yet prepared, the request is
 * held in autoPlayPending and onPrepared starts it. A seconds counter runs between onResume and
 * onPause, and its total is posted on EventBus; sensor readings switch the requested orientation,
 * and onConfigurationChanged resizes the container.
 */
package com.evdanix.qbank.ui.answer

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.QbankVideoTimerEvent
import com.evdanix.qbank.bean.answer.VideoEntity
import com.evdanix.qbank.ui.answer.presenter.VideoViewModel
import com.evdanix.qbank.view.NotWifiPlayDialog
import com.evdanix.qbank.view.videoview.QbankMediaController
import com.evdanix.qbank.view.videoview.QbankVideoView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Collections
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus

/**
 * 视频播放界面
 */
class QbankVideoActivity : QbankBaseActivity(), MediaPlayer.OnPreparedListener, QbankMediaController.MediaControllerListener {

    /**
     * Set to null in onDestroy, so every delegate method below goes through a null-safe call and
     * falls back to false or 0 after that.
     */
    private var videoView: QbankVideoView? = null
    private var mediaController: QbankMediaController? = null
    private var videoId: String? = null
    /**
     * restoreState sets this to an empty string when the intent extra is missing or empty; it is
     * only read when no remote playurl arrives.
     */
    private lateinit var localPath: String

    lateinit var backLayout: RelativeLayout
    private var notWifiDialog: NotWifiPlayDialog? = null
    private var cancelPlayText: TextView? = null
    private var againPlay4gText: TextView? = null
    private var orientationListener: OrientationEventListener? = null
    lateinit var videoViewParent: RelativeLayout
    lateinit var playButton: ImageView
    /**
     * Stays empty until videosObserver runs; the play handlers check this emptiness to decide
     * whether playback can begin, and it may end up holding a local file path.
     */
    var playUrl: String = ""


    private lateinit var videoViewModel: VideoViewModel
    /**
     * With zero or one entry, firstOrNull gives that entry's playurl or an empty string. With
     * several, the list is sorted and index 0 is taken. A remote URL wins; the local path is tried
     * only when no URL is found.
     */
    private var videosObserver = object : Observer<List<VideoEntity>?> {
        override fun onChanged(videos: List<VideoEntity>?) {
            videos?.let {
                if (videos.size > 1) {
                    //比较结果恒为0，排序不改变顺序
                    Collections.sort(videos, Comparator<VideoEntity> { o1, o2 ->
                        if (o1.quality >= o2.quality && o1.quality != o2.quality) {
                            o1.quality
                            o2.quality
                        }
                        0
                    })
                    playUrl =videos[0].playurl
                    Log.e("videoUrl", "pathUrl:$playUrl")
                } else {
                    playUrl = videos.firstOrNull()?.playurl ?: ""
                }
                if (!StringUtils.isEmpty(playUrl)) {
                    videoView?.setVideoURI(Uri.parse(playUrl))
                } else {
                    // When localPath is non-empty, playUrl takes it even if the file is missing or
                    // zero-length, and in that case no URI is set.
                    if (!StringUtils.isEmpty(localPath)){
                        playUrl = localPath
                        val localFile = File(playUrl)
                        if (localFile.exists() && localFile.length() > 0) {
                            videoView?.setVideoURI(Uri.fromFile(localFile))
                        }
                    }
                }
            }
        }
    }

    /**
     * Branches on the clicked view id; one listener serves the back layout, the play button and
     * both dialog buttons.
     */
    var onClickListener = View.OnClickListener { v ->

        if (v.id == R.id.text_cancelplay1) {
            notWifiDialog?.dismiss()
        }
        if (v.id == R.id.img_recoderfinishBack) {
            videoView?.pause()
            mediaController?.hide()
            finish()
        }

        if (v.id == R.id.recodefinidh_starplay) {

            // With no connection the handler returns early, so the overlay, the dialog and the
            // player state all stay unchanged.
            if (!NetworkUtils.isConnected()) {
                showToast(getString(R.string.qbank_no_network))
                return@OnClickListener
            }
            if (NetworkUtils.isWifiConnected()) {
                if (!StringUtils.isEmpty(playUrl)) {
                    Log.e("QbankVideoActivity", "recodefinidh_starplay")
                    backLayout.visibility = View.GONE
                    showProgressDialog()
                    // Before onPrepared the player cannot start, so the request is recorded and
                    // onPrepared consumes it; start() dismisses the progress dialog shown above.
                    if (isPrepared) start() else autoPlayPending = true
                    mediaController?.show()
                    mediaController?.show(Int.MAX_VALUE)
                    playButton.visibility = View.GONE
                } else {
                    showToast("播放出错了")
                }
            } else {
                // On a connection that is not Wi-Fi, the user must confirm through the dialog,
                // whose buttons are handled below.
                notWifiDialog?.show()
            }
        }

        // The dialog is dismissed first whatever happens; then the same empty-playUrl check as the
        // Wi-Fi path applies.
        if (v.id == R.id.text_againplay4g) {
            notWifiDialog?.dismiss()
            if (!StringUtils.isEmpty(playUrl)) {
                backLayout.visibility = View.GONE
                mediaController?.show()
                mediaController?.show(Int.MAX_VALUE)
                playButton.visibility = View.GONE
            } else {
                showToast("播放出错了")
            }
        }
    }
    /**
     * Set when play is tapped before preparation and cleared in onPrepared, so a deferred start
     * runs at most once.
     */
    private var autoPlayPending = false
    private var isPrepared = false
    override fun getLayoutId2(): Int {
        return R.layout.nqbank_activity_playvideo
    }

    override fun createViewModel(): QbankBaseViewModel? {
        // Binds the observer to this activity's lifecycle. It must run before loadData, which uses
        // the lateinit videoViewModel.
        videoViewModel = ViewModelProviders.of(this).get(VideoViewModel::class.java)
        videoViewModel.videos.observe(this, videosObserver)
        return videoViewModel
    }

    override fun onControllerHidden() {

    }

    /**
     * These controller callbacks forward to the video view; they report false or 0 when it is
     * gone.
     */
    override fun canPause(): Boolean {
        return videoView?.canPause() ?: false
    }

    override fun canSeekBackward(): Boolean {
        return videoView?.canSeekBackward() ?: false
    }

    override fun canSeekForward(): Boolean {
        return videoView?.canSeekForward() ?: false
    }

    override fun getBufferPercentage(): Int {
        return 0
    }

    override fun getCurrentPosition(): Int {
        return videoView?.currentPosition ?: 0
    }

    override fun getDuration(): Int {
        return videoView?.duration ?: 0
    }

    /**
     * Relies on initView having assigned the lateinit backLayout and playButton and the dialog's
     * text views.
     */
    override fun initListener() {
        startOrientationListener()
        backLayout.setOnClickListener(onClickListener)
        playButton.setOnClickListener(onClickListener)
        cancelPlayText?.setOnClickListener(onClickListener)
        againPlay4gText?.setOnClickListener(onClickListener)
    }

    override fun initView(view: View?) {
        backLayout = findViewById<View>(R.id.img_recoderfinishBack) as RelativeLayout
        videoView = findViewById<View>(R.id.videoView_finish) as QbankVideoView
        videoViewParent = findViewById<View>(R.id.fl_videoView_parent) as RelativeLayout
        playButton = findViewById<View>(R.id.recodefinidh_starplay) as ImageView
        videoView?.setOnPreparedListener(this)
        mediaController = QbankMediaController(this)
        // When playback ends, the controller is told to show its completion state.
        videoView?.setOnCompletionListener(MediaPlayer.OnCompletionListener {
            //播放完成
            mediaController?.showCompletion()
        })

        notWifiDialog = NotWifiPlayDialog(this, R.layout.nqbank_dialog_notwifiplay)
        // These casts are on nullable values, so they throw if the dialog has no inflated view or
        // lacks these ids.
        againPlay4gText = notWifiDialog?.dialogView?.findViewById<View>(R.id.text_againplay4g) as TextView
        cancelPlayText = notWifiDialog?.dialogView?.findViewById<View>(R.id.text_cancelplay1) as TextView
    }

    override fun isPlaying(): Boolean {
        return videoView?.isPlaying ?: false
    }

    override fun loadData() {
        // Integer division truncates before multiplying, e.g. width 1080 gives 1080/16 = 67, then
        // 67*9 = 603 px high.
        val height = ScreenUtils.getScreenWidth() / 16 * 9
        val params = RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(), height)
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1)
        videoViewParent.layoutParams = params
        // Throws if the intent carried no videoId; restoreState must already have run.
        videoViewModel.loadVideo(videoId!!)
    }


    /**
     * 计时器（秒）
     */
    var elapsedSeconds = 0
    var timerDisposable : Disposable? = null
    /**
     * interval emits its first tick at once, so the counter is bumped on subscription and then
     * once per second. elapsedSeconds is never reset here, so it keeps adding up across resume
     * cycles.
     */
    fun startTimer(){
        Observable.interval(0,1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.Observer<Long>{

                    override fun onError(e: Throwable) {
                        TODO("not implemented")
                    }

                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                        timerDisposable = d
                    }

                    override fun onNext(t: Long) {
                        elapsedSeconds++
                    }

                })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        //如果是竖屏
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val height = ScreenUtils.getScreenWidth() / 16 * 9
            val params = RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(), height)
            params.addRule(RelativeLayout.CENTER_IN_PARENT, -1)
            videoViewParent.layoutParams = params
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //如果是横屏
            val screenWidth = ScreenUtils.getScreenWidth()
            val screenHeight = ScreenUtils.getScreenHeight()
            val videoParams = videoViewParent.layoutParams
            // Screens wider than 16:9 are letterboxed by height, e.g. 2340x1080 gives 2.17 > 1.78,
            // so the width is 16*1080/9 = 1920. A screen exactly 16:9, such as 1920x1080, fails
            // the strict test and fills the screen.
            if (1.0 * screenWidth / screenHeight > 16.0 / 9) {
                videoParams.width = 16 * screenHeight / 9
                videoParams.height = screenHeight
            } else {
                videoParams.width = screenWidth
                videoParams.height = screenHeight
            }
            videoViewParent.layoutParams = videoParams
        }
    }

    private fun startOrientationListener() {
        orientationListener = object : OrientationEventListener(this) {
            override fun onOrientationChanged(orientation: Int) {
                //检测是否开启自动旋转
                try {
                    // With auto-rotate off, sensor readings are ignored. If the setting cannot be
                    // read, the exception is printed and the check continues as if rotation were
                    // on.
                    if (Settings.System.getInt(baseContext.contentResolver, Settings.System.ACCELEROMETER_ROTATION) == 0) {
                        return
                    }
                } catch (e1: Settings.SettingNotFoundException) {
                    e1.printStackTrace()
                }
                // Near 0, 180 or 360 degrees counts as portrait, and near 90 or 270 as landscape.
                // The listener reports -1 when the device lies flat, which matches neither branch,
                // so nothing changes.
                if (orientation in 0..60 || orientation >= 300 || orientation in 150..210) {
                    //竖屏
                    Log.e("qbankVideoPlay", "por")
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                } else if (orientation in 61..149 || orientation in 211..299) {
                    //横屏
                    Log.e("qbankVideoPlay", "lan")
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                }
            }
        }
        orientationListener?.enable()
    }

    /**
     * Stops sensor callbacks and releases the player; the null assignment makes later callbacks
     * see no player.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopOrientationListener()
        videoView?.release()
        videoView = null
    }

    /**
     * Disposing ends the current interval subscription. The posted value is the running total for
     * this activity, not just the last resumed period.
     */
    override fun onPause() {
        super.onPause()
        if (videoView?.isPlaying == true) {
            mediaController?.show()
            mediaController?.show(Int.MAX_VALUE)
        }
        timerDisposable?.dispose()
        EventBus.getDefault().post(QbankVideoTimerEvent(elapsedSeconds))

    }

    /**
     * Only after preparation is this activity handed to the controller as its player and anchored
     * to the video container.
     */
    override fun onPrepared(mp: MediaPlayer?) {
        Log.e("QbankVideoActivity", "onPrepared")
        mediaController?.setMediaPlayer(this)
        mediaController?.setAnchorView(findViewById<View>(R.id.fl_videoView_parent) as ViewGroup)
        mediaController?.updatePlayState()
        isPrepared = true
        //准备完成前已点击播放
        if (autoPlayPending) {
            autoPlayPending = false
            // Guards against starting twice if playback is already running by the time preparation
            // completes.
            if (videoView?.isPlaying == false) {
                mediaController?.show()
                mediaController?.show(Int.MAX_VALUE)
                start()
            }
        }
    }

    /**
     * Each resume opens a new interval subscription, paired with the dispose in onPause.
     */
    override fun onResume() {
        super.onResume()
        startTimer()
    }

    private fun stopOrientationListener() {
        orientationListener?.disable()
    }

    /**
     * pause is only forwarded while playing, so calling it when already paused has no effect.
     */
    override fun pause() {
        Log.e("QbankVideoActivity", "pause")
        if (videoView?.isPlaying == true) {
            videoView?.pause()
        }
    }

    override fun seekTo(pos: Int) {
        videoView?.seekTo(pos)
    }

    override fun restoreState(bundle: Bundle?) {
        // playState is reset on the controller class itself, not on an instance, before a new
        // playback begins.
        QbankMediaController.playState = 0
        videoId = intent.getStringExtra("videoId")
        if (intent.getStringExtra("localPath").isNullOrEmpty()) {
            localPath = ""
        } else {
            localPath = intent.getStringExtra("localPath")
        }

        intent.getIntExtra("QBANK_PAPER_MODE", 0)
        intent.getIntExtra("QBANK_PAPER_STATE", 0)
    }

    /**
     * Called either from the play handler after preparation or from onPrepared when a start was
     * pending.
     */
    override fun start() {
        Log.e("QbankVideoActivity", "start")
        if (videoView == null) {
            showToast("播放失败，请重试一次")
        } else {
            dismissProgressDialog()
            playButton.visibility = View.GONE
            videoView?.start()
            backLayout.visibility = View.VISIBLE
        }
    }
}
