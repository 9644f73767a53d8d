/*
 * Builds the "more" popup for the answer screen, with share, calculator, error-report, font-size
 * and day/night actions that all act on the QbankAnswerActivity passed in. The init block wires
 * each control to a throttled click stream, and most handlers dismiss the popup after running.
 * showAt must run before any handler, because it stores the current title and source that the
 * share, report and day/night handlers read. The font-size level is kept in the "qbank-setting"
 * preferences, and the same value is read back both to rescale text and to highlight the active
 * size option.
 */
package com.evdanix.qbank.view

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.api.QbankAppInfo
import com.evdanix.qbank.api.QbankUserHelper
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.bean.event.DayNightEntity
import com.evdanix.qbank.ui.answer.QbankAnswerActivity
import com.evdanix.qbank.utils.QbankBroadcaster
import com.evdanix.qbank.utils.ShareHelper
import com.evdanix.qbank.utils.SkinManager
import com.evdanix.qbank.view.calculator.CalcDialog
import java.util.concurrent.TimeUnit

/**
 * The popup owns its inflated content view, and every control field below is looked up from that
 * view once at construction.
 */
class AnswerMorePopupWindow(private val answerActivity: QbankAnswerActivity) : PopupWindow(answerActivity) {

    private val contentView: View =
            View.inflate(answerActivity, R.layout.nqbank_answer_more_popupwindow, null)

    private val shareLayout: ConstraintLayout = contentView.findViewById(R.id.qbank_cl_answer_more_share)
    private val calculatorLayout: ConstraintLayout = contentView.findViewById(R.id.qbank_cl_answer_more_calculator)
    private val reportLayout: ConstraintLayout = contentView.findViewById(R.id.qbank_cl_answer_more_jiucuo)
    private val sizeSmallText: TextView = contentView.findViewById(R.id.qbank_tv_answer_more_size_s)
    private val sizeMediumText: TextView = contentView.findViewById(R.id.qbank_tv_answer_more_size_m)
    private val sizeLargeText: TextView = contentView.findViewById(R.id.qbank_tv_answer_more_size_l)
    private val dayNightIcon: ImageView = contentView.findViewById(R.id.qbank_iv_answer_more_day_nigth)

    /**
     * Set by showAt. The share, report and day/night handlers force it with !!, so they must not
     * run before showAt has been called.
     */
    private var currentTitle: TitleEntity? = null
    /**
     * Source code of the screen that opened the popup, set by showAt; reportError branches on its
     * values.
     */
    private var source: Int = 0

    init {
        setContentView(contentView)
        isFocusable = true
        //点击外部消失
        isOutsideTouchable = true
        //刷新状态
        update()
        // The product evaluates to zero, which gives a fully transparent color, so the popup has a
        // background without drawing one.
        setBackgroundDrawable(ColorDrawable(1073741824 * 0))
        //设置popupwindow大小
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Click streams are bound once here, so each later showAt reuses the same subscriptions.
        bindClicks()
    }

    /**
     * Sends an error report for the current title through ErrorReporter, or shows a short toast
     * and returns when there is no paper or the title id is not positive.
     */
    private fun reportError() {
        val paper = answerActivity.getPresenter().getPaper()
        val title = answerActivity.getPresenter().resolveTitle(currentTitle!!)

        if (paper == null || title?.titleId!! <= 0) {
            Toast.makeText(answerActivity, "请选择试题", Toast.LENGTH_SHORT).show()
            return
        }

        val classId = QbankAppInfo.getSyncTime().toInt()
        // Sources 1, 18 and 9 send class id 0, and every other source sends the sync-time value as
        // the class id.
        val realClassId = if (source != 1 && source != 18 && source != 9) {
            classId
        } else {
            0
        }

        // Sources -101, -100 and 18 get fixed ids. Any other source uses the paper's own
        // userPaperId, and a null result falls back to "0".
        val userPaperId = when (source) {
            -101 -> "sc"
            -100 -> "ctxm"
            18 -> "0"
            else -> paper.userPaperId
        } ?: "0"
        // Source 18 also sends "0" as the paper id. The position comes from the presenter's lookup
        // of the resolved title id.
        ErrorReporter(answerActivity).report(activity = answerActivity, fragmentManager = answerActivity,
                classId = realClassId,
                paperId = if (source == 18) "0" else "${paper.id}",
                titleId = title!!.titleId.toInt(),
                appId = QbankAppInfo.getVersionCode(),
                position = answerActivity.getPresenter().getTitlePosition(title.titleId),
                userPaperId = userPaperId)
    }

    /**
     * Builds an in-app path whose query carries the sync time, resolved title id, user id, app id
     * and paper name, then hands it to ShareHelper under a fixed source key.
     */
    private fun shareTitle() {
        val title = StringBuilder()
        title.append("tiku/testPaper/testPaper?pageType=7" +
                "&modelType=2" +
                "&subId=${QbankAppInfo.getSyncTime()}" +
                "&titleId=${answerActivity.getPresenter().resolveTitle(currentTitle!!)!!.titleId}" +
                "&userId=${QbankUserHelper.getUserId()}" +
                "&skuId=${QbankAppInfo.getAppId()}" +
                "&titleName=${answerActivity.getPresenter().getPaper()?.name}")
        ShareHelper.getInstance().shareContentWithPath(answerActivity, "SHARE_SOURCE_QBANK_ANSWER", title.toString())
    }

    private fun openCalculator() {
        val calcDialog = CalcDialog()
        // Settings are enabled before show(), so the dialog has them in place when the fragment
        // manager attaches it under the "calc_dialog" tag.
        calcDialog.settings.isEnabled = true
        calcDialog.show(answerActivity.supportFragmentManager, "calc_dialog")
    }

    /**
     * Flips the skin and recreates the activity. The extras are written before recreate() because
     * recreate() keeps the activity's intent, so the rebuilt screen can reach them.
     */
    private fun toggleDayNight() {
        answerActivity.showProgressDialog()

        SkinManager.getInstance(answerActivity).toggleSkin()

        // The drawable cache is cleared only on API levels below 21.
        if (Build.VERSION.SDK_INT < 21) {
            QbankBroadcaster.clearDrawableCache(answerActivity.resources)
        }

        answerActivity.getPresenter().setToolsVisible(true)

        answerActivity.intent.putExtra("QBANK_JUMP_TITLE_ID", answerActivity.getPresenter().resolveTitle(currentTitle!!).titleId)
        // A jump position is added only when the resolved title id is negative, as an extra way to
        // locate the title.
        if (answerActivity.getPresenter().resolveTitle(currentTitle!!).titleId < 0) {
            answerActivity.intent.putExtra("QBANK_JUMP_POSITION", answerActivity.getPresenter().getJumpPosition())
        }

        answerActivity.dismissProgressDialog()
        answerActivity.recreate()

        // The skin type is read after toggleSkin(), so the event carries the new day/night value.
        org.greenrobot.eventbus.EventBus.getDefault().post(DayNightEntity(SkinManager.getInstance(answerActivity).getSkinType()))
    }

    /**
     * The old level must be read before the new one is saved, because scaleTextSizes needs it to
     * undo the previous scale. For example, going from level 3 to 1 turns 24px text into 24 / 1.2
     * * 0.8 = 16px.
     */
    private fun applyFontSize(size: Int) {
        val window = answerActivity.window
        val decor = window!!.decorView
        val sp = SPUtils.getInstance("qbank-setting")
        val level = sp.getInt("QBANK_FONT_SIZE", 2)
        answerActivity.showProgressDialog()
        scaleTextSizes(decor, level, size)
        // The new level is saved before refreshFontColors, since that method reads the level back
        // from the preferences.
        sp.put("QBANK_FONT_SIZE", size)
        refreshFontColors()
        answerActivity.dismissProgressDialog()
    }

    /**
     * First resets all three size labels to the normal color, then highlights one. Level 1
     * highlights small, level 2 highlights medium, and any other stored value highlights large.
     * The default is 2.
     */
    private fun refreshFontColors() {
        val level = SPUtils.getInstance("qbank-setting").getInt("QBANK_FONT_SIZE", 2)
        sizeSmallText.setTextColor(answerActivity.resources.getColor(R.color.nqbank_daynight_group24))
        sizeMediumText.setTextColor(answerActivity.resources.getColor(R.color.nqbank_daynight_group24))
        sizeLargeText.setTextColor(answerActivity.resources.getColor(R.color.nqbank_daynight_group24))

        when (level) {
            1 -> sizeSmallText.setTextColor(answerActivity.resources.getColor(R.color.nqbank_daynight_group6))
            2 -> sizeMediumText.setTextColor(answerActivity.resources.getColor(R.color.nqbank_daynight_group6))
            else -> sizeLargeText.setTextColor(answerActivity.resources.getColor(R.color.nqbank_daynight_group6))
        }
    }

    // Walks the view tree; tagged TextViews lose the old level's scale (1 = 0.8, 3 = 1.2) and get the new one
    private fun scaleTextSizes(view: View, old: Int, now: Int) {
        // Only the children of a ViewGroup are examined, so the root view is never scaled itself.
        // The recursion also descends into each child, and a plain TextView ends it because it is
        // not a ViewGroup.
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)

                if (child is TextView) {
                    val tv = child
                    if ("fontSizeVariable" == tv.tag) {
                        var base = tv.textSize
                        // Level 2 has factor 1, so it is neither divided nor multiplied. When the
                        // old and new levels are equal, the size is divided and multiplied by the
                        // same factor and stays as it was.
                        when (old) {
                            1 -> base /= 0.8f
                            3 -> base /= 1.2f
                        }
                        when (now) {
                            1 -> base *= 0.8f
                            3 -> base *= 1.2f
                        }
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, base)
                    }
                }
                scaleTextSizes(child, old, now)
            }
        }
    }

    /**
     * Shows the popup at the right edge of the screen, below the anchor or above it when there is
     * no room below; dismisses it when it is already showing.
     */
    fun showAt(parent: View, title: TitleEntity, source: Int, customPosition: Int, isCountVisible: Boolean) {
        // Title, source and calculator visibility are updated even on a call that ends in dismiss.
        this.currentTitle = title
        this.source = source
        if (isCountVisible) calculatorLayout.visibility = View.VISIBLE else calculatorLayout.visibility = View.GONE
        if (!isShowing) {
            refreshFontColors()
            // The position is computed before showing, because the content view is measured to get
            // the popup's own size.
            val location = computeAnchor(parent, contentView)
            val leftMargin = SizeUtils.dp2px(0f)
            location[0] = location[0] - leftMargin
            showAtLocation(parent, Gravity.START or Gravity.TOP, location[0], location[1])
        } else {
            dismiss()
        }
    }

    /**
     * Returns screen x and y for the popup's top-left corner. x is always screen width minus popup
     * width, which keeps the popup flush right. For example, with a 1920px screen, an anchor at
     * y=1700 that is 100 tall and a 300px popup, only 120px remain below, so y = 1700 - 300 =
     * 1400.
     */
    private fun computeAnchor(anchorView: View, popupView: View): IntArray {
        val ret = IntArray(2)
        val anchorLocations = IntArray(2)
        anchorView.getLocationOnScreen(anchorLocations)
        val achorHeight = anchorView.height
        val screenHeight = ScreenUtils.getScreenHeight()
        val screenWidth = ScreenUtils.getScreenWidth()
        // The popup is measured without constraints, so its natural width and height are used.
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val popupHeight = popupView.measuredHeight
        val popupWidth = popupView.measuredWidth
        if (screenHeight - anchorLocations[1] - achorHeight < popupHeight) {
            ret[0] = screenWidth - popupWidth
            ret[1] = anchorLocations[1] - popupHeight
        } else {
            ret[0] = screenWidth - popupWidth
            ret[1] = anchorLocations[1] + achorHeight
        }
        return ret
    }

    private fun bindClicks() {
        // Actions that close the popup ignore repeat clicks for 2 seconds, and the font-size and
        // day/night controls for 1 second.
        com.jakewharton.rxbinding2.view.RxView.clicks(shareLayout)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe {
                    shareTitle()
                    dismiss()
                }
        com.jakewharton.rxbinding2.view.RxView.clicks(calculatorLayout)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe {
                    openCalculator()
                    dismiss()
                }
        com.jakewharton.rxbinding2.view.RxView.clicks(reportLayout)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe {
                    reportError()
                    dismiss()
                }
        // Font-size clicks leave the popup open, so the newly highlighted size label stays
        // visible.
        com.jakewharton.rxbinding2.view.RxView.clicks(sizeSmallText)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    applyFontSize(1)
                }
        com.jakewharton.rxbinding2.view.RxView.clicks(sizeMediumText)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    applyFontSize(2)
                }
        com.jakewharton.rxbinding2.view.RxView.clicks(sizeLargeText)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    applyFontSize(3)
                }

        com.jakewharton.rxbinding2.view.RxView.clicks(dayNightIcon)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    // The popup is dismissed before toggleDayNight, because that method recreates
                    // the activity hosting it.
                    dismiss()
                    toggleDayNight()
                }
    }
}
