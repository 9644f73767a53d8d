/*
 * Shows a full-width drop-down menu with three rows. Each row opens one activity from the given
 * context and then closes the popup. All wiring happens in the constructor, so callers only create
 * the menu and call showAt with an anchor.
 */
package com.evdanix.qbank.ui.home.popup

import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow

import com.evdanix.qbank.R
import com.evdanix.qbank.ui.wrongset.QbankCollectSetActivity
import com.evdanix.qbank.ui.wrongset.QbankQuestionRecordActivity
import com.evdanix.qbank.ui.wrongset.QbankWrongTopicSetActivity

class MorePopupWindow(context: Context) : PopupWindow() {

    init {
        // The view is inflated with no parent, so the root's XML layout params are ignored and the
        // width and height below size the popup.
        val view = LayoutInflater.from(context).inflate(R.layout.nqbank_home_pop_more_list, null)
        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        // A non-null background together with isFocusable lets outside taps and the back key
        // dismiss the popup.
        setBackgroundDrawable(BitmapDrawable())
        animationStyle = R.style.qbank_popAnimTop
        //错题集
        view.findViewById<LinearLayout>(R.id.qbank_home_more_ctj_ll).setOnClickListener {
            context.startActivity(Intent(context, QbankWrongTopicSetActivity::class.java))
            dismiss()
        }
        //收藏集
        view.findViewById<LinearLayout>(R.id.qbank_home_more_scj_ll).setOnClickListener {
            context.startActivity(Intent(context, QbankCollectSetActivity::class.java))
            dismiss()
        }
        //做题记录
        view.findViewById<LinearLayout>(R.id.qbank_home_more_ztjl_ll).setOnClickListener {
            context.startActivity(Intent(context, QbankQuestionRecordActivity::class.java))
            dismiss()
        }
    }

    fun showAt(view: View) {
        // Places the menu directly under the anchor with no offset in either direction.
        showAsDropDown(view, 0, 0)
    }

}
