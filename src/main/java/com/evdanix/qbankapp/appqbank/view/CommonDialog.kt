/*
 * Builds a prompt dialog from one fixed layout and configures it through chained with* calls that
 * each return the same instance. The constructor looks up all views once and makes the bottom
 * button area, the close icon and both side buttons dismiss the dialog, so the dialog closes on
 * any of these taps even without a listener. withButtonStyle picks the look of the bottom area.
 * withListener later replaces only the two side buttons' handlers so they also report which side
 * was tapped.
 */
package com.evdanix.qbankapp.appqbank.view

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evdanix.qbankapp.appqbank.R

/**
 * 提示对话框
 */

class CommonDialog(context: Context) : Dialog(context, R.style.aqbank_dialogTheme) {

    private var titleView: TextView
    private var closeView: ImageView
    private var contentView: TextView
    private var buttonLayout: LinearLayout
    private var buttonText: TextView
    private var line: View
    private var line2: View
    private var left_tv: TextView
    private var right_tv: TextView


    /**
     * Every clickable part starts out as dismiss-only; the window is assumed non-null, so the !!
     * throws if it is not.
     */
    init {
        setContentView(R.layout.aqbank_dialog_common)
        window!!.setWindowAnimations(R.style.qbank_popAnimTop)
        this.titleView = findViewById(R.id.qbank_dialog_common_title)
        this.closeView = findViewById(R.id.qbank_dialog_common_close)
        this.contentView = findViewById(R.id.qbank_dialog_common_content)
        val contentIV = findViewById<ImageView>(R.id.qbank_dialog_common_iv)
        this.buttonLayout = findViewById(R.id.qbank_dialog_common_btn_ll)
        this.buttonText = findViewById(R.id.qbank_dialog_common_btn_tv)
        this.line = findViewById(R.id.qbank_dialog_common_line)
        this.line2 = findViewById(R.id.qbank_dialog_common_line2)
        this.left_tv = findViewById(R.id.qbank_dialog_common_left_tv)
        this.right_tv = findViewById(R.id.qbank_dialog_common_right_tv)
        buttonLayout.setOnClickListener { dismiss() }
        closeView.setOnClickListener { dismiss() }
        left_tv.setOnClickListener { dismiss() }
        right_tv.setOnClickListener { dismiss() }
    }

    /**
     * Forwards to Dialog.setCancelable, which decides whether Back can cancel the dialog.
     */
    fun withCancelable(isCancelable: Boolean): CommonDialog {
        setCancelable(isCancelable)
        return this
    }

    /**
     * 设置左侧按钮显示内容
     */
    fun withLeftText(str: String): CommonDialog {
        this.left_tv.text = str
        return this
    }

    /**
     * 设置右侧按钮显示内容
     */
    fun withRightText(str: String): CommonDialog {
        this.right_tv.text = str
        return this
    }

    fun withTitle(title: String): CommonDialog {
        // The title and content views are made visible only through these setters.
        titleView.visibility = View.VISIBLE
        titleView.text = title
        return this
    }


    fun withContent(content: String): CommonDialog {
        contentView.visibility = View.VISIBLE
        contentView.text = content
        return this
    }

    /**
     * 设置按钮样式
     * @param type 1 白色底单按钮，2 双按钮，其他 主题色底单按钮
     */
    fun withButtonStyle(type: Int): CommonDialog {
        // Example: type 2 only reveals both side buttons and the divider between them and keeps
        // the current colors; type 1 or any other value recolors without changing visibility, so
        // calling 2 and then 1 gives two visible buttons in the main color. Colors are read
        // through contentView's resources.
        when (type) {
            1 -> {
                buttonLayout.background = contentView.resources.getDrawable(R.drawable.aqbank_dialog_bg_white_bottom)
                buttonText.setTextColor(contentView.resources.getColor(R.color.aqbank_color_main))
                line.setBackgroundColor(contentView.resources.getColor(R.color.aqbank_c_efefef))
                left_tv.setTextColor(contentView.resources.getColor(R.color.aqbank_color_main))
                right_tv.setTextColor(contentView.resources.getColor(R.color.aqbank_color_main))
            }
            2 -> {
                left_tv.visibility = View.VISIBLE
                right_tv.visibility = View.VISIBLE
                line2.visibility = View.VISIBLE

            }
            else -> {
                buttonLayout.background = contentView.resources.getDrawable(R.drawable.aqbank_dialog_bg_main_bottom)
                buttonText.setTextColor(contentView.resources.getColor(R.color.aqbank_c_ffffff))
                line.setBackgroundColor(contentView.resources.getColor(R.color.aqbank_c_ffffff))
                left_tv.setTextColor(contentView.resources.getColor(R.color.aqbank_c_ffffff))
                right_tv.setTextColor(contentView.resources.getColor(R.color.aqbank_c_ffffff))
            }
        }
        return this
    }

    /**
     * 设置监听
     */
    fun withListener(listener: ButtonListener): CommonDialog {
        // Replaces the dismiss-only handlers set in init, and dismiss runs before the callback.
        // The bottom area and the close icon still only dismiss and never notify the listener.
        this.left_tv.setOnClickListener {
            dismiss()
            listener?.onLeftClick()
        }
        this.right_tv.setOnClickListener {
            dismiss()
            listener?.onRightClick()
        }
        return this
    }


    /**
     * Callbacks for the two side buttons, each fired after the dialog has been dismissed.
     */
    interface ButtonListener {

        fun onRightClick()

        fun onLeftClick()

    }
}
