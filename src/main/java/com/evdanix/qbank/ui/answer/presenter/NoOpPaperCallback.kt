/*
 * Observer for single-title submission. It accepts the states 2, 1 and 0 and does nothing with any
 * of them, so submitTitle shows no progress and reports no result.
 */
package com.evdanix.qbank.ui.answer.presenter

import com.evdanix.qbank.bean.answer.PaperEntity
import com.evdanix.qbank.network.BaseModleObserver
import com.evdanix.qbank.network.RequestState

/** 单题提交的回调，不处理结果。 */
internal class NoOpPaperCallback : BaseModleObserver<PaperEntity>() {
    override fun updateState(resource: RequestState<PaperEntity>?) {
        when (resource?.state) {
            2 -> {
            }
            1 -> {
            }
            0 -> {
            }
        }
    }
}
