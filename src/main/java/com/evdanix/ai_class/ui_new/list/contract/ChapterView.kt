/*
 * Callbacks the chapter presenter calls to update the screen. The list, empty and load-error
 * callbacks carry isFilter so the view can tell which kind of load they answer.
 */
package com.evdanix.ai_class.ui_new.list.contract

import com.evdanix.ai_class.entity.ClassChapterBeam

interface ChapterView {
    fun showChapterList(chapters: List<ClassChapterBeam>, isFilter: Boolean)
    fun showQBankParams(isOpen: Boolean, course: ClassChapterBeam.CourseListBean, qBankParams: HashMap<String, Any>?)
    fun updateSelectState(none: Boolean, all: Boolean)
    fun showLoadError(isFilter: Boolean)
    fun showEmpty(isFilter: Boolean)
    fun showParamError()
    fun onHomeworkOpened()
}
