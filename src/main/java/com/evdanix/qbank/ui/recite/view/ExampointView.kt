/*
 * Extends LoadingView with one callback that receives the exam point list, which may be null.
 */
package com.evdanix.qbank.ui.recite.view

import com.evdanix.qbank.bean.recite.AiExampointListVo
import com.evdanix.qbank.network.loading.LoadingView

/**
 * 考点View
 */
interface ExampointView : LoadingView {
    fun showExampointList(vo: AiExampointListVo?)
}
