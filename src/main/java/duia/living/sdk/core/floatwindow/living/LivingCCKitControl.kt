/*
 * Holds the one shared live-playback state behind the float window. init() inflates the float
 * layout, creates the player, video TextureView and DocView, and attaches the singleton listeners.
 * onLoginSuccess() switches to the main thread and hands the doc view and player to DWLive.
 * showFloat() sizes the float from the stored video size and attaches it; removeFloat() and
 * release() undo those steps. The player, doc and surface callbacks forward their events to
 * livingPlayerMergeImpl when it is set. init() must run before showFloat(), because initFloatView
 * dereferences view with !!.
 */
package duia.living.sdk.core.floatwindow.living

import android.app.Activity
import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bokecc.sdk.mobile.live.DWLive
import com.bokecc.sdk.mobile.live.DWLivePlayer
import com.bokecc.sdk.mobile.live.widget.DocView
import com.bokecc.sdk.mobile.live.widget.DocWebView
import com.evdanix.frame.AppInfoFacade
import com.evdanix.tool_core.helper.ApplicationsHelper
import com.evdanix.tool_core.utils.CommonUtils
import duia.living.sdk.R
import duia.living.sdk.core.floatwindow.FloatView
import duia.living.sdk.core.floatwindow.impl.LivingPlayerMergeImpl
import duia.living.sdk.core.floatwindow.media.MediaSession
import duia.living.sdk.core.guide.util.ScreenUtils
import duia.living.sdk.core.utils.ForegroundCallbacks
import duia.living.sdk.core.utils.tongji.UmengTJHelper
import duia.living.sdk.living.play.presenter.LivingTongjiPresenter
import java.text.NumberFormat
import tv.danmaku.ijk.media.player.IMediaPlayer

/**
 * 直播悬浮窗控制：持有播放器、文档视图与悬浮窗
 */
object LivingCCKitControl {
    var ccLivePlayerView: TextureView? = null

    var ccLiveDocView: DocView? = null

    var mSurfaceTexture: SurfaceTexture? = null

    var view: View? = null
    var floatView: FloatView? = null
    private var parentCl: ConstraintLayout? = null

    var floatWindowEnd: AppCompatTextView? = null
    var surface: Surface? = null

    var player: DWLivePlayer? = null

    /**
     * Set by showFloat and cleared by removeFloat; ForegroundListener shows or hides the float
     * only while this is true.
     */
    var isOpenFloat = false

    /**
     * Whether the float is currently attached; going to the background clears it while isOpenFloat
     * stays true.
     */
    var isShow = false
    /**
     * Written by VideoSizeChangedListener. While either dimension is 0, initFloatView falls back
     * to the 16:10 shape.
     */
    var videoWidth = 0
    var videoHeight = 0
    var livingActivity: Activity? = null

    //目前播放内容类型：视频/文档
    var currentPlayerType: PlayType = PlayType.DOC

    private var livingTongjiPresenter: LivingTongjiPresenter? = null

    /**
     * Prevents repeated init() calls from registering another ForegroundListener.
     */
    private var foregroundListenerAdded = false

    var livingPlayerMergeImpl: LivingPlayerMergeImpl? = null
    private var surfaceTextureListener: TextureView.SurfaceTextureListener =
        object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(
                surfaceTexture: SurfaceTexture?,
                width: Int,
                height: Int
            ) {
                livingPlayerMergeImpl?.onSurfaceTextureAvailable(surfaceTexture, width, height)
            }

            override fun onSurfaceTextureSizeChanged(
                surfaceTexture: SurfaceTexture?,
                width: Int,
                height: Int
            ) {
                livingPlayerMergeImpl?.onSurfaceTextureSizeChanged(surfaceTexture, width, height)
            }

            // Returning false leaves the SurfaceTexture unreleased by TextureView; release() frees
            // mSurfaceTexture itself.
            override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture?): Boolean {
                livingPlayerMergeImpl?.onSurfaceTextureDestroyed(surfaceTexture)
                return false
            }

            override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture?) {
                livingPlayerMergeImpl?.onSurfaceTextureUpdated(surfaceTexture)
            }
        }

    var fromFloatJump = false
    private var onErrorListener: IMediaPlayer.OnErrorListener =
        ErrorListener
    private var onPreparedListener: IMediaPlayer.OnPreparedListener =
        PreparedListener
    private var onInfoListener: IMediaPlayer.OnInfoListener =
        InfoListener
    private var onVideoSizeChangedListener: IMediaPlayer.OnVideoSizeChangedListener =
        VideoSizeChangedListener
    private val onDocViewListener: DocWebView.DocViewEventListener =
        DocViewListener

    /**
     * 当前播放内容
     */
    enum class PlayType {
        DOC, VIDEO
    }

    /**
     * Sizes the inflated container view to half the screen width, puts childView inside it, and
     * wraps it in a new FloatView near the bottom-right corner.
     */
    private fun initFloatView(childView: View) {
        //运用适配进行布局
        if (floatView != null) {
            // Clears the previous child from parentCl and detaches the old float before a new
            // FloatView replaces it.
            removeFloat()
        }
        if (childView is TextureView && videoHeight > 0 && videoWidth > 0) {
            // 横屏视频按宽高比缩放高度，其余情况保持 1:1
            var scale = 1f
            // Only landscape video is scaled; portrait or square video keeps scale 1, giving a
            // square float.
            if (videoHeight < videoWidth) {
                val numberFormat =
                    NumberFormat.getInstance()
                numberFormat.maximumFractionDigits = 0
                // Integer percent, e.g. 720×1280 gives 720*100/1280 = 56, so "0.56" and a scale of
                // 0.56.
                scale = ("0." + numberFormat.format(videoHeight * 100 / videoWidth)).toFloat()
            }
            val distanceX =
                ScreenUtils.getScreenWidth(ApplicationsHelper.application) / 2
            val distanceY =
                (distanceX * scale).toInt()
            view?.layoutParams = ViewGroup.LayoutParams(distanceX, distanceY)
        } else {
            val distance = ScreenUtils.getScreenWidth(ApplicationsHelper.application) / 2
            // Used for a DocView or an unknown video size: 1080 px gives 540, then 540/16 = 33
            // (integer), so the height is 330.
            view?.layoutParams =
                ViewGroup.LayoutParams(distance, distance / 16 * 10)
        }
        parentCl?.addView(childView)
        // Screen size minus half the float size, e.g. 1080 - 540/2 = 810; the Y value also
        // subtracts the status bar height.
        var distanceX: Int = CommonUtils.getScreenWidth() - view!!.layoutParams.width / 2
        var distanceY: Int = CommonUtils.getScreenHeight() - view!!.layoutParams.height / 2
        distanceY -= ScreenUtils.getStatusBarHeight(ApplicationsHelper.application)
        floatView = FloatView(
            view!!,
            distanceX,
            distanceY
        )
        setOnClick(FloatViewClickHandler())
    }

    private fun setOnClick(clickListener: FloatView.IFloatViewClick) {
        if (floatView != null) {
            floatView!!.setFloatViewClickListener(clickListener)
        }
    }

    fun startStatistics() {
        if (livingTongjiPresenter == null) {
            livingTongjiPresenter = LivingTongjiPresenter()
        }
        // The local copy lets the null check smart-cast the mutable property.
        val livingTongjiPresenter: LivingTongjiPresenter? = livingTongjiPresenter
        if (livingTongjiPresenter != null) {
            livingTongjiPresenter.seeLivingTimer()
            livingTongjiPresenter.commingLivingRequestVideo()
        }
    }

    fun cancelStatistics() {
        val livingTongjiPresenter: LivingTongjiPresenter? = livingTongjiPresenter
        if (livingTongjiPresenter != null) {
            livingTongjiPresenter.dofinishRequestViedo()
            livingTongjiPresenter.onDestroy()
        }
        // Cleared so the next startStatistics() builds a new presenter.
        LivingCCKitControl.livingTongjiPresenter = null
    }

    /**
     * Finishes the live page, then tears down the float and all playback resources.
     */
    fun finishLivingActivity() {
        if (livingActivity != null) {
            livingActivity!!.finish()
        }
        removeFloat()
        release()
    }

    /**
     * Builds the float layout, player and views and wires the listeners; it must be called before
     * showFloat() or startPlay().
     */
    fun init() {
        val factory: LayoutInflater = LayoutInflater.from(ApplicationsHelper.application)
        val resource: Int = R.layout.lv_layout_float_window_n
        view = factory.inflate(resource, null)
        val closeView: AppCompatImageView? =
            view?.findViewById(R.id.float_windows_close)
        closeView?.setOnClickListener( ClosePlayerClickListener)
        floatWindowEnd = view?.findViewById(R.id.float_windows_end)
        parentCl =
            view?.findViewById(R.id.float_windows_parent_cl)
        player =
            DWLivePlayer(ApplicationsHelper.application)
        player!!.setOnPreparedListener(
            onPreparedListener
        )
        player!!.setOnVideoSizeChangedListener(
            onVideoSizeChangedListener
        )
        player!!.setOnInfoListener(
            onInfoListener
        )
        player!!.setOnErrorListener(
            onErrorListener
        )
        ccLivePlayerView = TextureView(ApplicationsHelper.application)
        ccLivePlayerView!!.setSurfaceTextureListener(
            surfaceTextureListener
        )
        ccLiveDocView = DocView(ApplicationsHelper.application)
        ccLiveDocView!!.setScrollable(false)
        ccLiveDocView!!.setDocViewListener(onDocViewListener)
        DWLive.getInstance().changeDocBackgroundColor("#FFFFFF")
        ForegroundCallbacks.init(ApplicationsHelper.application)
        if (!foregroundListenerAdded) {
            ForegroundCallbacks.get().addListener(ForegroundListener())
            foregroundListenerAdded = true
        }
    }

    /**
     * Posts to the main looper, so startPlay() runs on the UI thread whatever thread the login
     * result arrives on.
     */
    fun onLoginSuccess(dwLiveListener: LivingPlayOnline) {
        Handler(Looper.getMainLooper()).post(LoginSuccessRunnable(dwLiveListener))
    }

    fun playerEnd() {
        floatWindowEnd?.visibility = View.VISIBLE
    }

    fun playerStart() {
        floatWindowEnd?.visibility = View.GONE
    }

    /**
     * Stops statistics, then frees the surface, player, surface texture, doc view and DWLive in
     * that order. It does not remove the float; callers pair it with removeFloat().
     */
    fun release() {
        cancelStatistics()
        fromFloatJump = false
        livingActivity = null
        if (surface != null) {
            surface!!.release()
        }
        if (player != null) {
            // The player is paused, stopped and reset before release() frees it.
            player!!.pause()
            player!!.stop()
            player!!.reset()
            player!!.release()
        }
        player = null
        if (mSurfaceTexture != null) {
            mSurfaceTexture!!.release()
        }
        mSurfaceTexture = null
        ccLivePlayerView = null
        if (ccLiveDocView != null) {
            ccLiveDocView!!.clearDrawInfo()
            ccLiveDocView!!.setDocViewListener(null)
            if (ccLiveDocView!!.webView != null) {
                ccLiveDocView!!.webView.release()
            }
            ccLiveDocView!!.release()
        }
        ccLiveDocView = null
        val dwLive: DWLive? = DWLive.getInstance()
        if (dwLive != null) {
            dwLive.disConnectSpeak()
            dwLive.stop()
            dwLive.onDestroy()
        }
    }

    /**
     * Detaches the float and gives up audio focus but keeps floatView, so initFloatView can call
     * this again harmlessly.
     */
    fun removeFloat() {
        isOpenFloat = false
        isShow = false
        parentCl?.removeAllViews()
        floatView?.removeAllViews()
        floatView?.removeFromWindow()
        MediaSession.abandonAudioFocus()
    }

    fun showFloat(view: View) {
        initFloatView(view)
        // The float-open event is not reported when the app name is empty or "debug".
        if (AppInfoFacade.getAppName() != "" && AppInfoFacade.getAppName() != "debug") {
            //统计开启悬浮窗
            UmengTJHelper.tjShowFloatWindow()
        }
        // Any other view type leaves currentPlayerType as it was.
        if (view is DocView) {
            currentPlayerType = PlayType.DOC
        } else if (view is TextureView) {
            currentPlayerType = PlayType.VIDEO
        }
        isOpenFloat = true
        isShow = true
        floatView?.addToWindow()
        MediaSession.requestAudioFocus()
        Log.e(
            "RecordCCKitControl",
            "(showFloat:" + Thread.currentThread().stackTrace[2].lineNumber + ") 获取焦点"
        )
    }

    /**
     * Hides the "ended" label, hands the doc view and player to DWLive, then starts it; init()
     * must have created both.
     */
    fun startPlay(dwLiveListener: LivingPlayOnline) {
        playerStart()
        DWLive.getInstance().setDWLivePlayParams(
            dwLiveListener,
            ApplicationsHelper.application,
            ccLiveDocView, player
        )
        DWLive.getInstance().start()
    }
}
