/*
 * Provides the full-screen "more" menu for the wrong-topic set screen, with entries to clear wrong
 * topics, toggle removal of topics once answered correctly, and export. Two flags live in the
 * "qbank-setting" preferences: QBANK_NO_REMOVE, where 0 means removal is on and 1 means it is off,
 * and a one-time flag for the removal guide. Each entry's click is throttled, forwards to the
 * owning activity and then dismisses the popup. show works as a toggle, so calling it while the
 * popup is open closes it.
 */
package com.evdanix.qbank.view

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.ui.wrongset.QbankWrongTopicSetActivity
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

class WrongMorePopupWindow constructor(wrongActivity: QbankWrongTopicSetActivity): PopupWindow(wrongActivity) {

    private val contentView: View = View.inflate(wrongActivity, R.layout.nqbank_wrong_more_popupwindow, null)
    private val clearLayout: ConstraintLayout = contentView.findViewById(R.id.qbank_cl_more_wrong_clear)
    private val rightRemoveLayout: ConstraintLayout = contentView.findViewById(R.id.qbank_cl_more_wrong_right_remove)
    private val exportLayout: ConstraintLayout = contentView.findViewById(R.id.qbank_cl_more_wrong_export)
    private val rightRemoveIcon: ImageView = contentView.findViewById(R.id.qbank_iv_more_wrong_right_remove_state)
    private val guideLayout: RelativeLayout = contentView.findViewById(R.id.nqbank_rl_guide_wrong_right_remove)

    private val activity: QbankWrongTopicSetActivity

    init {
        activity = wrongActivity
        contentView.let {
            setContentView(it)

            // Being focusable and touchable outside lets the back key and taps outside the content
            // dismiss the popup.
            isFocusable = true
            isOutsideTouchable = true
            update()
            // A fully transparent background, so only the inflated layout is visible.
            setBackgroundDrawable(ColorDrawable(0))
            // Because the popup fills the screen, taps on empty parts of the content view reach
            // the dismiss handler bound in bindClicks.
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT

        }
        // The guide overlay is shown only the first time: the flag defaults to false and is
        // written as true before the guide is made visible, so later popups leave guideLayout as
        // the layout declares it.
        val isShow = SPUtils.getInstance("qbank-setting").getBoolean("QBANK_IS_SHOW_WRONG_RIGHT_REMOVE_GUIDE", false)
        if (!isShow){
            SPUtils.getInstance("qbank-setting").put("QBANK_IS_SHOW_WRONG_RIGHT_REMOVE_GUIDE", true)
            guideLayout.visibility = View.VISIBLE
        }


        bindClicks()
    }

    /**
     * A value of 0 shows the selected icon and 1 shows the unselected one; any other stored value
     * leaves the icon unchanged.
     */
    private fun refreshRemoveState() {
        when (SPUtils.getInstance("qbank-setting").getInt("QBANK_NO_REMOVE", 0)) {
            0 -> rightRemoveIcon.setImageResource(R.drawable.nqbank_wrong_right_remove_select)
            1 -> rightRemoveIcon.setImageResource(R.drawable.nqbank_wrong_right_remove_unselect)
        }
    }

    private fun bindClicks() {
        // throttleFirst passes the first tap and drops further taps for two seconds, so a double
        // tap cannot run an action twice.
        RxView.clicks(clearLayout).throttleFirst(2, TimeUnit.SECONDS).subscribe {
            clearWrong()
            dismiss()
        }
        RxView.clicks(rightRemoveLayout).throttleFirst(2, TimeUnit.SECONDS).subscribe {
            toggleNoRemove()
            dismiss()
        }
        RxView.clicks(exportLayout).throttleFirst(2, TimeUnit.SECONDS).subscribe {
            exportWrong()
            dismiss()
        }
        // Taps on the content view that no child layout consumes close the menu.
        RxView.clicks(contentView).throttleFirst(2, TimeUnit.SECONDS).subscribe { dismiss() }

        // Tapping the guide only hides the overlay and keeps the menu open.
        RxView.clicks(guideLayout).throttleFirst(2, TimeUnit.SECONDS).subscribe { guideLayout.visibility = View.GONE }
    }

    private fun clearWrong() {
        activity.clearWrongTopics()
    }

    private fun exportWrong() {
        activity.exportWrongTopics()
    }

    private fun toggleNoRemove() {
        // The tip is chosen by the old value: a stored 0 becomes 1 and shows the tip about keeping
        // correctly answered topics, while any other value becomes 0 and shows the tip about
        // removing them.
        val result = SPUtils.getInstance("qbank-setting").getInt("QBANK_NO_REMOVE", 0)
        SPUtils.getInstance("qbank-setting").put("QBANK_NO_REMOVE", if (result == 0) 1 else 0)
        if (result == 0) {
            activity.showTip("取消答对移除，会自动保留答对的错题")
        } else {
            activity.showTip("开启答对移除，会自动移除答对的错题")
        }
        refreshRemoveState()
    }

    /**
     * The export entry's visibility is reset on every show, and the remove icon is refreshed from
     * preferences in case the flag changed since the last show.
     */
    fun show(parent: View, showExport: Boolean) {
        if (!isShowing) {
            if (showExport) {
                exportLayout.visibility = View.VISIBLE
            } else {
                exportLayout.visibility = View.GONE
            }
            refreshRemoveState()
            val location = computeLocation(parent, contentView)
            location[0] -= SizeUtils.dp2px(5f)
            // The popup is placed at the top-left origin and, since it is MATCH_PARENT in both
            // directions, covers the whole screen.
            showAtLocation(parent, Gravity.START or Gravity.TOP, 0, 0)
        } else {
            dismiss()
        }
    }

    /**
     * Places the popup below the anchor when the space under it fits the popup's measured height,
     * and above it otherwise, with the right edge aligned to the screen. For example, with a 2000
     * px screen, anchor top 1800 and anchor height 100, offsetY is 100; a popup 300 px tall then
     * goes above, at y = 1500.
     */
    private fun computeLocation(anchorView: View,
                                popUpView: View): IntArray {
        val pos = IntArray(2)

        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        val height = anchorView.height
        val screenHeight = ScreenUtils.getScreenHeight()
        val screenWidth = ScreenUtils.getScreenWidth()
        // Measuring with UNSPECIFIED gives the view's natural size before it has been laid out.
        popUpView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val popUpHeight = popUpView.measuredHeight
        val popUpWidth = popUpView.measuredWidth
        val offsetY = screenHeight - location[1] - height
        if (offsetY < popUpHeight) {
            // 显示在上面
            pos[0] = screenWidth - popUpWidth
            pos[1] = location[1] - popUpHeight
        } else {
            // 显示在下面
            pos[0] = screenWidth - popUpWidth
            pos[1] = location[1] + height


        }
        return pos
    }
}
