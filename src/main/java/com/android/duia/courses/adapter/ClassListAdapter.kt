/*
 * Binds a list of class items to rows created by AiClassViewHolder's factory. Each row gets its
 * item, its position and the total count.
 */
package com.android.duia.courses.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.duia.courses.holder.AiClassViewHolder
import com.evdanix.module_frame.ai_class.ClassListBean

//班级列表 recyclerview 适配器
class ClassListAdapter(private val data: ArrayList<ClassListBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemCount(): Int {
        return data.size
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return AiClassViewHolder.Factory.create(parent.context)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AiClassViewHolder -> {
                // Only AiClassViewHolder rows are bound. Any other holder type is left untouched.
                holder.bind(data[position], position, data.size)
            }
        }
    }
}
