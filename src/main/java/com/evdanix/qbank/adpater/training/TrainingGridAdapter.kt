/*
 * Shows each entry of data.titleTypes as a selectable grid cell and lets the user pick at most
 * three of them. Selection lives in two parallel lists, positions and names, kept in tap order and
 * changed together by the click listener set in onBindViewHolder. Each change calls
 * notifyDataSetChanged, so every cell rebinds and restyles from those lists. Callers read the
 * result through getSelectedBigTitles and getSelectionSummary, and reset it with clearSelection.
 */
package com.evdanix.qbank.adpater.training

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.training.QbankTopicTrainingEntity

/**
 * 题型选择网格，最多可选三个
 */
class TrainingGridAdapter(val data: QbankTopicTrainingEntity) : RecyclerView.Adapter<TrainingGridAdapter.TrainingViewHolder>() {

    lateinit var context:Context
    /**
     * Adapter positions in the order they were tapped; entry i matches entry i of selectedNames,
     * and the click handler never lets the size go above three.
     */
    val selectedPositions = arrayListOf<Int>()
    val selectedNames = arrayListOf<String>()
    /**
     * Empties both lists together so they stay parallel, then rebinds so every cell shows the
     * unselected style.
     */
    fun clearSelection(){
        selectedPositions.clear()
        selectedNames.clear()
        notifyDataSetChanged()
    }
    /**
     * Joins the bigTitleType of each selected entry in tap order, with a comma after each one,
     * including the last; e.g. with bigTitleType values "A" then "C" the result is "A,C,", and
     * with nothing selected it is empty.
     */
    fun getSelectedBigTitles(): String {
        val  buffer=StringBuffer()
        selectedPositions.forEach{
           buffer.append(data.titleTypes.get(it).bigTitleType+",")
        }
        return buffer.toString()
    }

    /**
     * Gives the count, a dash, then each name followed by two spaces; e.g. names "X" and "Y" give
     * "2-X  Y  ", and an empty selection gives "0-".
     */
    fun getSelectionSummary(): String {
        var  buffer=StringBuffer()
        buffer.append("${selectedNames.size}-")
        selectedNames.forEach{
            buffer.append(it+"  ")
        }
        return  buffer.toString()
    }

    override fun getItemCount(): Int {
        return data.titleTypes.size

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrainingViewHolder {
        // Set here because onBindViewHolder reads colors and drawables through it, and
        // RecyclerView creates a holder before it binds one.
        context=parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.nqbank_item_training_gv, parent, false)
        return TrainingViewHolder(view)
    }


    override fun onBindViewHolder(holder: TrainingViewHolder, position: Int) {
        holder.textView.text=data.titleTypes[position].typeName
        // A cell counts as selected only if its position is in selectedPositions; this choice sets
        // the check icon, the text color and the background.
        var hasPositions = false
        selectedPositions.forEach {
            if (it == position) {
                hasPositions = true
            }
        }
        if (hasPositions) {
            holder.icon.visibility = View.VISIBLE
            holder.textView.setTextColor(context.resources.getColor(R.color.qbank_color_main))
            holder.textView.setBackground(context.resources.getDrawable(R.drawable.nqbank_topic_training_gv_sel))
        } else {
            holder.icon.visibility = View.GONE
            holder.textView.setTextColor(context.resources.getColor(R.color.qbank_c_303133))
            holder.textView.setBackground(context.resources.getDrawable(R.drawable.nqbank_topic_training_gv_nor))
        }

        // Position is captured at bind time; this stays correct because every selection change
        // calls notifyDataSetChanged, which rebinds all cells with fresh listeners.
        holder.itemView.setOnClickListener{
            var hasPositions = false
            selectedPositions.forEach {
                if (it == position) {
                    hasPositions = true
                }
            }
            if (hasPositions) {
                // Removes the matching element, not the entry at that index; the name is removed
                // alongside it so the two lists keep the same length.
                selectedPositions.remove(position)
                selectedNames.remove(data.titleTypes[position].typeName)
                notifyDataSetChanged()
            } else {
                // A fourth selection is refused with a toast, and the lists and display are left
                // unchanged.
                if (selectedPositions.size < 3) {
                    selectedPositions.add(position)
                    selectedNames.add(data.titleTypes[position].typeName)
                    notifyDataSetChanged()
                } else {
                   ToastUtils.showShort("最多选择三个")
                }
            }
        }

    }

    class TrainingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.qbank_training_gv_item_iv)
        val textView: TextView = itemView.findViewById(R.id.qbank_training_gv_item_tv)
    }




}
