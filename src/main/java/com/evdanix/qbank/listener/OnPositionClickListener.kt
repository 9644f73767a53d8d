package com.evdanix.qbank.listener

/** A row of a list was tapped: its position. */
interface OnPositionClickListener {
    fun onClick(position: Int)
}
