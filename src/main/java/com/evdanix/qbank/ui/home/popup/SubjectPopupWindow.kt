/*
 * Shows a full-width drop-down listing HomeSubjectEntity rows in a RecyclerView. Item taps reach
 * the caller's SubjectClickListener through SubjectPopupAdapter, which also receives dataType and
 * this window. Every dismissal, whatever its cause, is forwarded to SubjectDismissListener.
 */
package com.evdanix.qbank.ui.home.popup

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.subjectpopup.SubjectPopupAdapter
import com.evdanix.qbank.bean.home.HomeSubjectEntity

import java.util.ArrayList

class SubjectPopupWindow(
    context: Context,
    data: ArrayList<HomeSubjectEntity>,
    dataType: Int,
    popClickListener: SubjectClickListener,
    dismissListener: SubjectDismissListener
) : PopupWindow() {

    interface SubjectClickListener {
        fun onClick(position: Int)
    }

    interface SubjectDismissListener {
        fun onDismiss()
    }

    private val clickListener: SubjectClickListener = popClickListener
    val dismissListener: SubjectDismissListener = dismissListener

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.nqbank_home_pop_subject_list, null)
        val popRv = view.findViewById<RecyclerView>(R.id.qbank_home_pop_rv)
        val subjectPopupWindow = SubjectPopupAdapter(clickListener, data, dataType, this)
        popRv.layoutManager = LinearLayoutManager(context)
        popRv.adapter = subjectPopupWindow
        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        setBackgroundDrawable(BitmapDrawable())
        animationStyle = R.style.qbank_popAnimTop
        // Fires on any close path, including the outside taps and back key that the focusable
        // window with a background allows.
        setOnDismissListener { this.dismissListener.onDismiss() }
    }

    fun showAt(view: View) {
        // Anchors the list directly below view with zero offset, spanning the full screen width.
        showAsDropDown(view, 0, 0)
    }
}
