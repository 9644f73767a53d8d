/*
 * Shows a dialog that can't be cancelled, listing HomeExamInfosEntity rows, and reports the chosen
 * row through Listener. Tapping a row only records its position. The listener hears nothing until
 * confirm or cancel is pressed, and each of those buttons calls the listener and then dismisses.
 */
package com.evdanix.qbank.ui.home.citylist

import android.app.Dialog
import android.content.Context
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.subjectpopup.SubjectPopupAdapter
import com.evdanix.qbank.bean.home.HomeExamInfosEntity
import com.evdanix.qbank.ui.home.popup.SubjectPopupWindow

import java.util.ArrayList

class CityListDialog(
    context: Context,
    data: ArrayList<HomeExamInfosEntity>,
    listener: Listener
) : Dialog(context, R.style.qbank_dialogTheme) {

    /**
     * Holds the last tapped position. It starts at 0, so confirming without tapping reports the
     * first row.
     */
    var selectedIndex: Int = 0

    interface Listener {
        fun onSelect(position: Int)
        fun onCancel()
    }

    init {
        setContentView(R.layout.nqbank_dialog_city_list)
        window!!.setWindowAnimations(R.style.qbank_popAnimTop)
        // Back and outside touches can't close the dialog, so the two buttons are the only way
        // out.
        setCancelable(false)

        val rv = findViewById<RecyclerView>(R.id.qbank_dialog_city_rv)
        rv.layoutManager = LinearLayoutManager(context)
        val subjectPopupWindow =
            SubjectPopupAdapter(object : SubjectPopupWindow.SubjectClickListener {
                override fun onClick(position: Int) {
                    selectedIndex = position
                }
            }, data)
        rv.adapter = subjectPopupWindow
        val decoration = RoundedItemDecoration(rv)
        // Radii are in pixels, ordered top-left, top-right, bottom-right, bottom-left, so only the
        // top corners are rounded; 10dp gives 30px at density 3. They must be set before the
        // list's first layout, when the path is built.
        decoration.setCornerRadii(
            SizeUtils.dp2px(10f),
            SizeUtils.dp2px(10f), 0, 0
        )
        rv.addItemDecoration(decoration)

        findViewById<TextView>(R.id.qbank_dialog_city_cancel).setOnClickListener {
            listener.onCancel()
            dismiss()
        }

        findViewById<TextView>(R.id.qbank_dialog_city_confirm).setOnClickListener {
            listener.onSelect(selectedIndex)
            dismiss()
        }
    }


}
