/*
 * Builds a configurable message dialog through chained with* calls that each return the same
 * instance. The layout has an optional title, icon, message, single bottom button, left/right
 * button pair and two dividers. Until a listener is attached, every clickable control only
 * dismisses the dialog. withStyle either reveals the two-button row or recolors the single-button
 * look, so calls made after it can override the colors it sets.
 */
package com.evdanix.qbank.view

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evdanix.qbank.R

class CommonDialog(context: Context) : Dialog(context, R.style.qbank_dialogTheme) {

    private val titleView: TextView
    private val closeIcon: ImageView
    private val contentView: TextView
    private val iconView: ImageView
    private val buttonLayout: LinearLayout
    private val buttonText: TextView
    private val leftButton: TextView
    private val rightButton: TextView
    private val dividerTwo: View
    private val dividerOne: View

    init {
        setContentView(R.layout.nqbank_dialog_common)
        this.window!!.setWindowAnimations(R.style.qbank_popAnimTop)

        titleView = findViewById(R.id.qbank_dialog_common_title)
        closeIcon = findViewById(R.id.qbank_dialog_common_close)
        contentView = findViewById(R.id.qbank_dialog_common_content)
        iconView = findViewById(R.id.qbank_dialog_common_iv)
        buttonLayout = findViewById(R.id.qbank_dialog_common_btn_ll)
        buttonText = findViewById(R.id.qbank_dialog_common_btn_tv)
        dividerOne = findViewById(R.id.qbank_dialog_common_line)
        dividerTwo = findViewById(R.id.qbank_dialog_common_line2)
        leftButton = findViewById(R.id.qbank_dialog_common_left_tv)
        rightButton = findViewById(R.id.qbank_dialog_common_right_tv)

        // These dismiss-only listeners stay in place unless withDualActionListener or
        // withSingleActionListener replaces them.
        buttonLayout.setOnClickListener { dismiss() }
        closeIcon.setOnClickListener { dismiss() }
        leftButton.setOnClickListener { dismiss() }
        rightButton.setOnClickListener { dismiss() }
    }

    fun withCancelable(cancelable: Boolean): CommonDialog {
        setCancelable(cancelable)
        return this
    }

    fun withMessageText(text: String): CommonDialog {
        contentView.visibility = View.VISIBLE
        contentView.text = text
        return this
    }

    fun withLeftText(text: String): CommonDialog {
        leftButton.text = text
        return this
    }

    fun withRightText(text: String): CommonDialog {
        rightButton.text = text
        return this
    }

    fun withTitleText(text: String): CommonDialog {
        titleView.visibility = View.VISIBLE
        titleView.text = text
        return this
    }

    fun withTitleIcon(drawableId: Int): CommonDialog {
        iconView.visibility = View.VISIBLE
        iconView.setImageResource(drawableId)
        return this
    }

    fun withLeftTextColor(colorId: Int): CommonDialog {
        // The value goes straight to setTextColor, so it must be a color int, not a color resource
        // id. A later withStyle call with a style other than 2 overwrites it.
        leftButton.setTextColor(colorId)
        return this
    }

    fun withHideClose(hideClose: Boolean): CommonDialog {
        closeIcon.visibility = if (hideClose) View.VISIBLE else View.GONE
        return this
    }

    fun withButtonText(text: String): CommonDialog {
        buttonText.visibility = View.VISIBLE
        buttonText.text = text
        return this
    }

    fun withStyle(style: Int): CommonDialog {
        // Style 2 only makes the two buttons and the second divider visible. Style 1 uses the
        // white bottom background with main-color text, and any other value uses the green bottom
        // with white text and a white divider.
        if (style == 2) {
            leftButton.visibility = View.VISIBLE
            rightButton.visibility = View.VISIBLE
            dividerTwo.visibility = View.VISIBLE
        } else {
            buttonLayout.background = if (style == 1) contentView.resources.getDrawable(R.drawable.nqbank_dialog_bg_white_bottom) else contentView.resources.getDrawable(R.drawable.nqbank_dialog_bg_green_bottom)
            buttonText.setTextColor(if (style == 1) contentView.resources.getColor(R.color.qbank_color_main) else contentView.resources.getColor(R.color.qbank_c_ffffff))
            dividerOne.setBackgroundColor(if (style == 1) contentView.resources.getColor(R.color.qbank_c_efefef) else contentView.resources.getColor(R.color.qbank_c_ffffff))
            leftButton.setTextColor(if (style == 1) contentView.resources.getColor(R.color.qbank_color_main) else contentView.resources.getColor(R.color.qbank_c_ffffff))
            rightButton.setTextColor(if (style == 1) contentView.resources.getColor(R.color.qbank_color_main) else contentView.resources.getColor(R.color.qbank_c_ffffff))
        }
        return this
    }

    fun withDualActionListener(listener: DualActionListener): CommonDialog {
        // Each button dismisses first and then calls the listener, replacing the dismiss-only
        // listeners set in init.
        leftButton.setOnClickListener {
            dismiss()
            listener?.onLeftClick()
        }
        rightButton.setOnClickListener {
            dismiss()
            listener?.onRightClick()
        }
        return this
    }

    fun withSingleActionListener(listener: SingleActionListener): CommonDialog {
        // Unlike the two-button listener, this one runs the callback before dismissing.
        buttonLayout.setOnClickListener {
            listener.onClick()
            dismiss()
        }
        return this
    }

    interface DualActionListener {
        fun onLeftClick()

        fun onRightClick()
    }

    fun interface SingleActionListener {
        fun onClick()
    }

}
