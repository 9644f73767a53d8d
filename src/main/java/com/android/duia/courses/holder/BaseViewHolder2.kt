/*
 * Base holder that, during construction, replaces the item view's layout params with RecyclerView
 * ones sized by two overridable properties, defaulting to full width and content height.
 */
package com.android.duia.courses.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表 ViewHolder 父类，创建时按 layoutWidth / layoutHeight 设置 item 的布局参数
 */
internal abstract class BaseViewHolder2<Bean>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    init {
        itemView.layoutParams = RecyclerView.LayoutParams(layoutWidth, layoutHeight)
    }
    protected open val layoutHeight: Int get() = RecyclerView.LayoutParams.WRAP_CONTENT
    protected open val layoutWidth: Int get() = RecyclerView.LayoutParams.MATCH_PARENT
}
