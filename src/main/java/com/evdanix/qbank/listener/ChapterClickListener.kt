package com.evdanix.qbank.listener

/** A first-level chapter (or special) was tapped: its id and position. */
interface ChapterClickListener {
    fun onChapterClick(id: Long, position: Int)
}
