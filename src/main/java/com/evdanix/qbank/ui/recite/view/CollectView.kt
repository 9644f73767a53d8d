/*
 * Callbacks for the collect presenter: list data, possibly null, on success, and an argument-free
 * error signal after a failed status.
 */
package com.evdanix.qbank.ui.recite.view

import com.evdanix.qbank.bean.recite.AiCollectListVo
import com.evdanix.qbank.network.loading.LoadingView

/**
 * 收藏View
 */
interface CollectView : LoadingView {
    fun showCollectList(vo: AiCollectListVo?)

    fun showCollectError()
}
