/*
 * Shows a non-cancelable dialog with a looping loading animation and a retry control. onCreate
 * sets the layout and then calls initViews, which starts the animation, makes the retry text
 * dismiss the dialog and notify the listener, and sizes the window to three quarters of the screen
 * width. The retry click reads the listener when it fires, so setListener works before or after
 * the dialog is shown.
 */
package com.evdanix.qbank.view

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.evdanix.qbank.R

class GuideDialog : AlertDialog {

    private var loadingView: ImageView? = null
    private var refreshView: TextView? = null
    private var listener: DismissListener? = null
    private val mContext: Context

    constructor(mContext: Context) : super(mContext) {
        this.mContext = mContext
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.nqbank_dialog_server_busy)
        initViews()
    }

    private fun initViews() {
        loadingView = findViewById<View>(R.id.qbank_server_busy_loading) as ImageView
        refreshView = findViewById<View>(R.id.qbank_server_busy_refresh) as TextView
        (loadingView!!.background as AnimationDrawable).start()
        refreshView?.setOnClickListener {
            // The dialog is dismissed first, so onRetry receives an already closed dialog as its
            // DialogInterface.
            dismiss()
            listener?.onRetry(this@GuideDialog)
        }

        val dialogWindow = window!!
        dialogWindow.setBackgroundDrawable(BitmapDrawable())
        val lp: WindowManager.LayoutParams = dialogWindow.attributes
        // For example, a display 1080 px wide gives a dialog 810 px wide.
        lp.width = (mContext.resources.displayMetrics.widthPixels * 0.75).toInt()
        dialogWindow.attributes = lp
        // Back presses and outside taps cannot close the dialog, so the retry text is its only way
        // out.
        setCancelable(false)
    }

    /**
     * Returns this so the call can be chained, as in GuideDialog(ctx).setListener(l).show().
     */
    fun setListener(listener: DismissListener): GuideDialog {
        this.listener = listener
        return this
    }

    interface DismissListener {
        fun onRetry(dialog: DialogInterface)
    }
}
