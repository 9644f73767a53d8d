package com.evdanix.qbank.view

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.evdanix.qbank.R

/** Asks before playing a video over mobile data; its view comes from the given layout. */
class NotWifiPlayDialog(context: Context, layoutId: Int) : Dialog(context, R.style.qbank_dialogTheme) {

    val dialogView: View = LayoutInflater.from(context).inflate(layoutId, null)

    init {
        setContentView(dialogView)
    }
}
