/*
 * A holder with no binding logic of its own; it only wraps the item view.
 */
package com.example.duia_customerService.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ChatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
