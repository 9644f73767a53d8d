/*
 * Feeds a popup list in one of two modes chosen by the constructor: subject names with a
 * preselected row and a popup to close, or exam-info city names. Each row is highlighted when it
 * matches `selectedPosition`. A click records the position, reports it to `SubjectClickListener`,
 * redraws the list and dismisses the popup when one is set.
 */
package com.evdanix.qbank.adpater.subjectpopup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.home.HomeExamInfosEntity
import com.evdanix.qbank.bean.home.HomeSubjectEntity
import com.evdanix.qbank.ui.home.popup.SubjectPopupWindow
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

/**
 * Description :首页科目弹窗
 */
class SubjectPopupAdapter : RecyclerView.Adapter<SubjectPopupAdapter.SubjectViewHolder> {

    /**
     * Only the list matching this mode is initialized, so every access to `subjectData` or
     * `examInfosData` is guarded by `dataType`.
     */
    private var dataType = 1 //1：科目  2：考试信息
    private lateinit var subjectData: ArrayList<HomeSubjectEntity>
    private lateinit var examInfosData: ArrayList<HomeExamInfosEntity>
    private val listener: SubjectPopupWindow.SubjectClickListener
    lateinit var mContext: Context
    private var selectedPosition = -1 //选中的科目
    /**
     * Set only by the subject constructor; in exam-info mode it stays null and clicks do not
     * dismiss anything.
     */
    var popupWindow: PopupWindow? = null
        private set

    constructor(listener: SubjectPopupWindow.SubjectClickListener, data: ArrayList<HomeSubjectEntity>, selected: Int, popup: PopupWindow) {
        this.popupWindow = popup
        this.subjectData = data
        this.listener = listener
        this.dataType = 1
        this.selectedPosition = selected

    }

    /**
     * In this mode `selectedPosition` stays -1, so no row is highlighted until a click or
     * `setSelectedPosition`.
     */
    constructor(listener: SubjectPopupWindow.SubjectClickListener, data: ArrayList<HomeExamInfosEntity>) {
        this.listener = listener
        this.examInfosData = data
        this.dataType = 2
    }

    override fun getItemCount(): Int {
        return if (dataType == 1) subjectData.size else examInfosData.size
    }

    fun setSelectedPosition(selected: Int) {
        selectedPosition = selected
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubjectViewHolder {
        // Kept for the color lookups in `onBindViewHolder`.
        mContext = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.nqbank_home_pop_subject_item, parent, false)
        return SubjectViewHolder(view)
    }

    override fun onBindViewHolder(holder: SubjectViewHolder, position: Int) {
        holder.textView.text = if (dataType == 1)
            // Names over 10 characters are cut: a 12-character name shows its first 10 plus "...",
            // and a 10-character name shows whole.
            if (subjectData[position].subName.length > 10)
                subjectData[position].subName.substring(0, 10) + "..."
            else
                subjectData[position].subName
        else
            examInfosData[position].cityName
        //选中的科目改变颜色
        if (selectedPosition == position) {
            holder.textView.setBackgroundColor(mContext.resources.getColor(R.color.qbank_c_f2f3f5))
            holder.textView.setTextColor(mContext.resources.getColor(R.color.qbank_c_303133))
        } else {
            holder.textView.setBackgroundColor(mContext.resources.getColor(R.color.qbank_c_ffffff))
            holder.textView.setTextColor(mContext.resources.getColor(R.color.qbank_c_6c6f76))
        }
        // Subject rows always show the divider; exam-info rows hide it on the last row only.
        if (dataType == 1)
            holder.bottomLine.visibility = View.VISIBLE
        //最后一项隐藏分割线
        else {
            if (position == examInfosData.size - 1) {
                holder.bottomLine.visibility = View.INVISIBLE
            } else {
                holder.bottomLine.visibility = View.VISIBLE
            }
        }
        RxView.clicks(holder.textView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    // Selection is stored before the listener runs and the list is redrawn before
                    // dismissal; repeat taps within 1 second are dropped.
                    setSelectedPosition(position)
                    listener.onClick(position)
                    notifyDataSetChanged()
                    if (popupWindow != null) {
                        popupWindow!!.dismiss()
                    }
                }

    }

    /**
     * Holds the label and divider views of one popup row.
     */
    class SubjectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.qbank_home_pop_subject_item_tv)
        val bottomLine: View = itemView.findViewById(R.id.qbank_home_pop_subject_item_bottom_line)
    }
}
