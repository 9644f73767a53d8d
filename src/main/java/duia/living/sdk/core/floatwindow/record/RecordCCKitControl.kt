/*
 * Keeps one process-wide replay player, a document view and a video TextureView, and shows one of
 * them inside a draggable system floating window. init() builds the layout, views and player and
 * wires every player, surface and document callback. Each callback does some local bookkeeping,
 * then forwards to recordPlayerMergeImpl. onlineStartPlay or offlineStartPlay hands the player and
 * document view to the replay SDK singletons, and showFloat and removeFloat attach and detach the
 * window. release() destroys the player and views and nulls them, so init() must run again before
 * the next playback or showFloat.
 */
package duia.living.sdk.core.floatwindow.record

import android.app.Activity
import android.content.Intent
import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.bokecc.sdk.mobile.live.replay.DWLiveLocalReplay
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay
import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer
import com.bokecc.sdk.mobile.live.widget.DocView
import com.bokecc.sdk.mobile.live.widget.DocWebView
import com.evdanix.frame.AppInfoFacade
import com.evdanix.tool_core.helper.ApplicationsHelper
import com.evdanix.tool_core.utils.CommonUtils
import com.tencent.mars.xlog.Log

import duia.living.sdk.R
import duia.living.sdk.chat.tools.DuiaChatMessage
import duia.living.sdk.core.floatwindow.FloatView
import duia.living.sdk.core.floatwindow.impl.RecordPlayerMergeImpl
import duia.living.sdk.core.floatwindow.media.MediaSession
import duia.living.sdk.core.guide.util.ScreenUtils
import duia.living.sdk.core.helper.common.LoggerHelper
import duia.living.sdk.core.helper.jump.LVDataTransfer
import duia.living.sdk.core.utils.ForegroundCallbacks
import duia.living.sdk.core.utils.LivingJumpAppUtils
import duia.living.sdk.core.utils.ToolUtils
import duia.living.sdk.core.utils.tongji.UmengTJHelper
import duia.living.sdk.living.play.presenter.RecordTongjiPresenter
import duia.living.sdk.record.dg.entity.ChapterInfo
import duia.living.sdk.record.play.view.RecordActivity

import java.text.NumberFormat
import java.util.ArrayList

import tv.danmaku.ijk.media.player.IMediaPlayer

/**
 * All state lives in this singleton, so every screen that shows, hides or releases the floating
 * window reads and writes the same fields.
 */
object RecordCCKitControl {

    /**
     * Root of the inflated floating-window layout; initFloatView sizes it and wraps it in
     * FloatView.
     */
    var view: View? = null
    var floatView: FloatView? = null
    private var parentCl: ConstraintLayout? = null
    var replayVideoView: TextureView? = null//video    播放容器
    var replayDocView: DocView? = null//doc    播放容器
    /**
     * Wraps the cached mSurfaceTexture; it is given to the player when the texture first becomes
     * available and again in onPrepared.
     */
    var surface: Surface? = null
    var player: DWReplayPlayer? = null
    var listChatTime: ArrayList<String>? = null
    var chatEntities: ArrayList<DuiaChatMessage>? = null
    /**
     * Set by onVideoSizeChanged and read by initFloatView to pick the window height; while either
     * is 0, the document-size branch is used.
     */
    var videoWidth: Int = 0
    var videoHeight: Int = 0
    /**
     * True from showFloat until removeFloat; the foreground listener pauses or resumes only while
     * it is set, and isShow mirrors whether the window is currently attached.
     */
    var isOpenFloat = false
    var isShow = false
    var currentPlayerType: PlayType = PlayType.DOC
    //播放器监听器回调实例（重要）
    var recordPlayerMergeImpl: RecordPlayerMergeImpl? = null
    var floatWindowEnd: AppCompatTextView? = null
    /**
     * Filled in by the seek-complete callback, and used by onSurfaceTextureAvailable to repeat
     * onPrepared for recordPlayerMergeImpl.
     */
    var iMediaPlayer: IMediaPlayer? = null
    /**
     * The first SurfaceTexture is cached so that a later re-attach of the TextureView reuses it
     * and the player's Surface keeps pointing at live memory.
     */
    var mSurfaceTexture: SurfaceTexture? = null
    var recordActivity: Activity? = null
    var chapterList: ArrayList<ChapterInfo> = arrayListOf()
    var speed: Float = 1.0f
    //录播统计实例
    var recordTongjiPresenter: RecordTongjiPresenter? = null
    /**
     * Set to true when the user taps the window to return to RecordActivity, and reset by
     * release().
     */
    var fromFloatJump: Boolean = false
    /**
     * Stops repeated init() calls from registering a second foreground listener.
     */
    private var foregroundListenerAdded = false

    enum class PlayType {
        DOC,
        VIDEO
    }

    /**
     * Each call creates a new layout, DocView, TextureView and player, replacing earlier
     * instances. It also resets offlineInfoTag, so the next rendering start begins statistics
     * again.
     */
    fun init() {
        offlineInfoTag = true
        var inflater = LayoutInflater.from(ApplicationsHelper.getContext())
        view = inflater.inflate(R.layout.lv_layout_float_window_n, null)
        // The close button releases the player first and then detaches the window; removeFloat
        // only touches views and flags, so it still works after release.
        view?.findViewById<AppCompatImageView>(R.id.float_windows_close)?.setOnClickListener {
            release()
            removeFloat()
        }
        floatWindowEnd = view?.findViewById<AppCompatTextView>(R.id.float_windows_end)
        parentCl = view?.findViewById<ConstraintLayout>(R.id.float_windows_parent_cl)
        replayDocView = DocView(ApplicationsHelper.getContext())
        //是否可以拖动图片
        replayDocView?.run {
            setScrollable(false)
            setDocViewListener(onDocViewListener)
        }
        replayVideoView = TextureView(ApplicationsHelper.getContext())
        //添加播放视频的界面-回放-视频
        replayVideoView?.setSurfaceTextureListener(surfaceTextureListener)
        // Each listener below updates local state where needed and then forwards to
        // recordPlayerMergeImpl, so that instance sees every player event.
        player = DWReplayPlayer(ApplicationsHelper.getContext())
        player?.apply {
            setOnPreparedListener(onPreparedListener)
            setOnInfoListener(onInfoListener)
            setOnSeekCompleteListener(onVideoPlayCompleteListener)
            setOnVideoSizeChangedListener(onVideoSizeChangedListener)
            setOnCompletionListener(onCompletionListener)
            setOnErrorListener(onErrorListener)
            setOnBufferingUpdateListener { mp, percent ->
                recordPlayerMergeImpl?.onBufferingUpdate(mp, percent)
            }
        }

        ForegroundCallbacks.init(ApplicationsHelper.getContext())
        // The listener reads the singleton's fields at call time, so it acts on whichever player
        // init() created last. Going to background pauses and detaches the window, and coming back
        // resumes and re-attaches it.
        if (!foregroundListenerAdded) ForegroundCallbacks.get().addListener(object : ForegroundCallbacks.Listener {
            override fun onBecameForeground() {
                if (isOpenFloat) {
                    player?.resume()
                    isShow = true
                    floatView?.addToWindow()
                }
            }

            override fun onBecameBackground() {
                if (isOpenFloat) {
                    player?.pause()
                    isShow = false
                    floatView?.removeFromWindow()
                }
            }
        }).also { foregroundListenerAdded = true }
    }

    /**
     * 点击事件结束该窗口
     * 初始化FloatView
     */
    private fun initFloatView(childView: View) {
        // Only one FloatView is kept; the old one is removed before a new one is built over the
        // same root view.
        if (floatView != null) {
            removeFloat()
        }
        // For landscape video, scale is height over width as a whole percentage, for example
        // 1280x720 gives 720*100/1280 = 56, which becomes "0.56" and then 0.56. Portrait or square
        // video keeps scale 1.
        if (childView is TextureView && videoHeight > 0 && videoWidth > 0) {
            var scale = 1f
            if (videoHeight < videoWidth) {
                //宽度 > 高度
                val numberFormat = NumberFormat.getInstance()
                // 设置精确到小数点后0位
                numberFormat.maximumFractionDigits = 0
                val result =
                        numberFormat.format((videoHeight * 100 / videoWidth).toLong()) //所占百分比

                //不足16:10
                scale = "0.$result".toFloat()
            }
            // The window is half the screen width; on a 1080-pixel screen w = 540, and with scale
            // 0.56 the height is h = 302.
            val w = ScreenUtils.getScreenWidth(ApplicationsHelper.getContext()) / 2
            val h = (w * scale).toInt()
            view?.layoutParams = ViewGroup.LayoutParams(w, h)
            Log.e("RecordCCKitControl", "(initFloatView:${Thread.currentThread().stackTrace[2].lineNumber}) video=$h")
        } else {
            // Document mode uses a roughly 16:10 box, with integer division first: 540/16 = 33,
            // times 10 gives 330.
            val w = ScreenUtils.getScreenWidth(ApplicationsHelper.getContext()) / 2
            val radio = 10f
            view?.layoutParams = ViewGroup.LayoutParams(w, w / 16 * radio.toInt())
            Log.e("RecordCCKitControl", "(initFloatView:${Thread.currentThread().stackTrace[2].lineNumber}) doc=${w / 16 * radio.toInt()}")
        }
        // The child view is added to the container here; removeFloat removes it again so it can be
        // re-parented next time, since a view can have only one parent.
        parentCl?.addView(childView)
        val point = view!!
        // The values handed to FloatView are the screen size minus half of the root view's current
        // laid-out size, with the status bar also subtracted from the height.
        val newWidth = CommonUtils.getScreenWidth() - point.width / 2
        val newHeight = CommonUtils.getScreenHeight() - point.height / 2 - ScreenUtils.getStatusBarHeight(ApplicationsHelper.getContext())
        floatView = FloatView(
                point, newWidth,
                newHeight
        )
        //点击事件结束该窗口，并回到对应Activity
        setOnClick(object : FloatView.IFloatViewClick {
            override fun onFloatViewClick() {
                removeFloat()
                fromFloatJump = true
                ApplicationsHelper.getContext()
                        .startActivity(
                                Intent(
                                        ApplicationsHelper.getContext(),
                                        RecordActivity::class.java
                                )
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
            }
        })
    }

    /**
     * Order: build and size the window, report the event, record which kind of view is shown, set
     * the flags, attach the window, then request audio focus.
     */
    fun showFloat(view: View) {
        initFloatView(view)
        // The analytics event is skipped when the app name is empty or "debug".
        if (AppInfoFacade.getAppName() != "" && AppInfoFacade.getAppName() != "debug") {
            UmengTJHelper.tjShowFloatWindow()
        }
        if (view is DocView) {
            currentPlayerType = PlayType.DOC
        } else if (view is TextureView) {
            currentPlayerType = PlayType.VIDEO
        }
        isOpenFloat = true
        isShow = true
        floatView?.addToWindow()
        MediaSession.requestAudioFocus()
        Log.e("RecordCCKitControl", "(showFloat:${Thread.currentThread().stackTrace[2].lineNumber}) 获取焦点")
    }

    private fun setOnClick(clickListener: FloatView.IFloatViewClick) {
        floatView?.setFloatViewClickListener(clickListener)
    }

    /**
     * Hides the end label, clears both flags, detaches the content and the window, and gives up
     * audio focus. The player keeps running and is not released here.
     */
    fun removeFloat() {
        playerStart()
        Log.e("RecordCCKitControl", "(removeFloat:${Thread.currentThread().stackTrace[2].lineNumber}) removefloat")
        isOpenFloat = false
        isShow = false

        parentCl?.removeAllViews()
        floatView?.removeAllViews()
        floatView?.removeFromWindow()//移除悬浮窗
        MediaSession.abandonAudioFocus()
    }

    /**
     * Finishes the stored activity, then removes the window and frees all resources.
     */
    fun finishRecordActivity() {
        Log.e("RecordCCKitControl", "(finishRecordActivity:${Thread.currentThread().stackTrace[2].lineNumber}) finishRecordActivity")
        recordActivity?.finish()
        removeFloat()
        release()
    }

    /**
     * Shows the end overlay when playback completes; playerStart hides it again on a new rendering
     * start or when the window is removed.
     */
    fun playerEnd() {
        Log.e("RecordCCKitControl", "(playerEnd:${Thread.currentThread().stackTrace[2].lineNumber}) playerEnd")
        floatWindowEnd?.visibility = View.VISIBLE
    }

    fun playerStart() {
        floatWindowEnd?.visibility = View.GONE
    }

    /**
     * Document pages 7 and 8 switch the online replay's document background to black and white
     * respectively, pages 3, 4 and 6 change nothing, and every index is still forwarded.
     */
    private val onDocViewListener: DocWebView.DocViewEventListener = object : DocWebView.DocViewEventListener {
        override fun docLoadCompleteFailedWithIndex(pageIndex: Int) {
            when (pageIndex) {
                3, 4, 6 -> {
                }
                7 -> {
                    // 设置文档的背景颜色
                    DWLiveReplay.getInstance().changeDocBackgroundColor("#000000")
                }
                8 -> {
                    // 设置文档的背景颜色
                    DWLiveReplay.getInstance().changeDocBackgroundColor("#FFFFFF")
                }
            }
            recordPlayerMergeImpl?.docLoadCompleteFailedWithIndex(pageIndex)
        }
    }
    private var surfaceTextureListener: TextureView.SurfaceTextureListener =
            object : TextureView.SurfaceTextureListener {
                /**
                 * 当 surfaceTexture可用的时候，该回调会被调用。
                 * 一般在这里初始化相机、初始化MediaPlayer
                 */
                override fun onSurfaceTextureAvailable(
                        surface: SurfaceTexture?,
                        width: Int, height: Int
                ) {
                    Log.e("RecordCCKitControl", "(onSurfaceTextureAvailable:${Thread.currentThread().stackTrace[2].lineNumber}) onSurfaceTextureAvailable")
                    // When a texture is already cached, it is put back on the view instead of the
                    // newly delivered one, so the existing Surface and player binding stay valid.
                    if (mSurfaceTexture != null) {
                        replayVideoView?.surfaceTexture = mSurfaceTexture
                    } else {
                        //缓存
                        mSurfaceTexture = surface
                        //添加播放视频的界面-回放-视频
                        val s = Surface(surface)
                        RecordCCKitControl.surface = s
                        player?.updateSurface(RecordCCKitControl.surface)
                    }
                    recordPlayerMergeImpl?.onSurfaceTextureAvailable(surface, width, height)
                    // If a player was cached by an earlier seek, onPrepared is repeated for
                    // recordPlayerMergeImpl with that instance.
                    if (iMediaPlayer != null) {
                        recordPlayerMergeImpl?.onPrepared(iMediaPlayer!!)
                    }
                }

                /**
                 * 当 surfaceTexture 的size、format发生变化时，该回调会被调用
                 */
                override fun onSurfaceTextureSizeChanged(
                        surfaceTexture: SurfaceTexture?,
                        width: Int, height: Int
                ) {
                    recordPlayerMergeImpl?.onSurfaceTextureSizeChanged(surfaceTexture, width, height)
                }

                /**
                 * 当 surfaceTexture 被destroy的时候该回调会被调用。
                 * 如果该方法返true，那么 surfaceTexture会被release。
                 * 如果该方法返false，那么开发者需要自己处理surfaceTexture的释放操作。
                 */
                override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture?): Boolean {
                    // With no merge instance this returns false, so the TextureView does not
                    // release the texture and the cached mSurfaceTexture survives.
                    return recordPlayerMergeImpl?.onSurfaceTextureDestroyed(surfaceTexture) ?: false
                }

                /**
                 * 当surfaceTexture调用 updateTexImage更新时，会触发该回调。
                 * 比如 MediaPlayer 解码出一帧图像时，会触发该回调
                 */
                override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture?) {
                    recordPlayerMergeImpl?.onSurfaceTextureUpdated(surfaceTexture)
                }
            }
    private var onPreparedListener: IMediaPlayer.OnPreparedListener = object : IMediaPlayer.OnPreparedListener {
        override fun onPrepared(iMediaPlayer: IMediaPlayer) {
            // Re-applies the surface in case the player finished preparing after the texture was
            // created.
            if (surface != null) {
                player?.updateSurface(surface!!)
            }
            Log.e("RecordCCKitControl", "(:${Thread.currentThread().stackTrace[2].lineNumber}) onPreparedListener")
            recordPlayerMergeImpl?.onPrepared(iMediaPlayer)
        }
    }
    /**
     * Gates statistics: while true, the next rendering start calls startStatistics. It is cleared
     * once lvData contains action 256 or 128, and init() sets it back to true.
     */
    var offlineInfoTag = true
    private var onInfoListener: IMediaPlayer.OnInfoListener = object : IMediaPlayer.OnInfoListener {
        override fun onInfo(iMediaPlayer: IMediaPlayer, what: Int, extra: Int): Boolean {
            // Reacts only to the first rendered video frame; every info event is still forwarded
            // and its result returned, with false when there is no merge instance.
            if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                LoggerHelper.e("accept>>[integer]>>第一次进入 开始播放", "", false, "回放RecordCCKitControl>>行数:${Thread.currentThread().stackTrace[2].lineNumber}")
                if (offlineInfoTag) {
                    LoggerHelper.e("accept>>[integer]>>开始统计", "", false, "回放RecordCCKitControl>>行数:${Thread.currentThread().stackTrace[2].lineNumber}")
                    startStatistics()
                    playerStart()
                }

                if (LVDataTransfer.getInstance().lvData.containAction(256)) {
                    offlineInfoTag = false
                } else if (LVDataTransfer.getInstance().lvData.containAction(128)) {
                    offlineInfoTag = false
                }
            }
            return recordPlayerMergeImpl?.onInfo(iMediaPlayer, what, extra) ?: false
        }
    }
    /**
     * Caches the player from the seek callback so the surface callback can reuse it later.
     */
    private var onVideoPlayCompleteListener: IMediaPlayer.OnSeekCompleteListener = object : IMediaPlayer.OnSeekCompleteListener {
        override fun onSeekComplete(iMediaPlayer: IMediaPlayer?) {
            if (iMediaPlayer != null) {
                RecordCCKitControl.iMediaPlayer = iMediaPlayer
            }
            var p = iMediaPlayer!!.currentPosition
            val d = iMediaPlayer!!.duration
            recordPlayerMergeImpl?.onSeekComplete(iMediaPlayer)
        }
    }

    private val onVideoSizeChangedListener: IMediaPlayer.OnVideoSizeChangedListener =
            object : IMediaPlayer.OnVideoSizeChangedListener {
                override fun onVideoSizeChanged(
                        iMediaPlayer: IMediaPlayer, width: Int, height: Int,
                        sar_num: Int, sar_den: Int
                ) {
                    // Stores the new size for the next initFloatView before forwarding it.
                    videoWidth = width
                    videoHeight = height
                    recordPlayerMergeImpl?.onVideoSizeChanged(iMediaPlayer, width, height, sar_num, sar_den)
                }
            }

    private var onCompletionListener: IMediaPlayer.OnCompletionListener = object : IMediaPlayer.OnCompletionListener {
        override fun onCompletion(iMediaPlayer: IMediaPlayer?) {
            // Shows the end overlay before forwarding, so the window displays it even if the merge
            // instance is null.
            playerEnd()
            recordPlayerMergeImpl?.onCompletion(iMediaPlayer)
        }
    }

    private var onErrorListener: IMediaPlayer.OnErrorListener = IMediaPlayer.OnErrorListener { mp, what, extra ->
        recordPlayerMergeImpl?.onError(mp, what, extra) ?: false
    }

    /**
     * 获取回放播放实例
     *
     * @param dwLiveReplay
     */
    internal fun onlineStartPlay(dwLiveReplay: RecordPlayOnline) {
        // Gives the shared player and document view to the DWLiveReplay singleton; init() must
        // have run, or both are null.
        DWLiveReplay.getInstance().setReplayParams(
                dwLiveReplay, ApplicationsHelper.getContext(), player, replayDocView
        )
        DWLiveReplay.getInstance().start()
    }

    /**
     * 登录成功回调
     *
     * @param myDWLiveReplayListener 登录成功之后，进行传入数据
     */
    fun onLoginSuccess(myDWLiveReplayListener: RecordPlayOnline) {
        // Posts the start to the main looper, so it runs on the main thread whatever thread calls
        // it.
        Handler(Looper.getMainLooper()).post { onlineStartPlay(myDWLiveReplayListener) }
    }

    fun offlineStartPlay(
            offlineFilePath: String,
            recordLocalReplayImpl: RecordPlayOffline
    ) {
        // Offline playback reads from the directory that ToolUtils derives from the given file
        // path.
        DWLiveLocalReplay.getInstance().setReplayParams(
                recordLocalReplayImpl, player, replayDocView,
                ToolUtils.getUnzipDir(offlineFilePath)
        )
        DWLiveLocalReplay.getInstance().start()
    }

    /**
     * Builds a fresh DocView with the same settings and registers it only with DWLiveReplay, not
     * with the local replay; the old view is not released here.
     */
    fun reloadDocView() {
        replayDocView = DocView(ApplicationsHelper.getContext())
        replayDocView?.run {
            setScrollable(false)
            setDocViewListener(onDocViewListener)
        }
        DWLiveReplay.getInstance().setReplayDocView(replayDocView)
    }

    //开启统计
    fun startStatistics() {
        Log.e("RecordCCKitControl", "(startStatistics:${Thread.currentThread().stackTrace[2].lineNumber}) 开始统计")
        if (recordTongjiPresenter == null) {
            recordTongjiPresenter = RecordTongjiPresenter(player)
            recordTongjiPresenter?.seeLivingTimer()
            recordTongjiPresenter?.commingRecordRequestVideo()
        }
    }

    //取消统计
    fun cancelStatistics() {
        Log.e("RecordCCKitControl", "(cancelStatistics:${Thread.currentThread().stackTrace[2].lineNumber}) 结束统计")
        recordTongjiPresenter?.onDestroy()
        recordTongjiPresenter = null
    }

    //资源回收
    fun release() {
        cancelStatistics()
        fromFloatJump = false
        recordActivity = null
        chatEntities?.clear()
        listChatTime?.clear()
        chapterList.clear()
        RecordCCKitControl.chatEntities = null
        RecordCCKitControl.listChatTime = null
        surface?.release()
        surface = null
        iMediaPlayer = null
        mSurfaceTexture?.release()
        mSurfaceTexture = null
        player?.pause()
        player?.destroy()
        player = null
        replayDocView?.clearDrawInfo()
        replayDocView?.release()
        replayDocView = null
        replayVideoView = null
        DWLiveReplay.getInstance()?.onDestroy()
        DWLiveLocalReplay.getInstance()?.onDestroy()
        LivingJumpAppUtils.tickOver = false
        LivingJumpAppUtils.destroyCountDownTimer()
    }


}
