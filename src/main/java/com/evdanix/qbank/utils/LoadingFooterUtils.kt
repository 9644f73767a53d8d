/*
 * Helpers that show, read or set the QbankWrongLoadingFooter used as the footer of a RecyclerView
 * whose adapter is a HistoryPullAdapter. With any other adapter they do nothing, and reading
 * reports Normal. Only showLoadingFooter creates and adds a footer. The other two act only on a
 * footer that already exists and assume it is a QbankWrongLoadingFooter.
 */
package com.evdanix.qbank.utils

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.adpater.wrongtopic.HistoryPullAdapter
import com.evdanix.qbank.ui.wrongset.view.QbankWrongLoadingFooter

class LoadingFooterUtils {
    companion object {
        /**
         * 显示给定的状态
         *
         * @param recyclerView recyclerView
         * @param state        状态
         */
        fun showLoadingFooter(activity: Activity?, recyclerView: RecyclerView, threshold: Int,
                              state: QbankWrongLoadingFooter.FooterState, listener: View.OnClickListener?) {
            // Nothing is shown for a missing or finishing activity, which also serves as the
            // context for a new footer.
            if (activity == null || activity.isFinishing) {
                return;
            }

            if (recyclerView != null && recyclerView.adapter is HistoryPullAdapter) {
                val hpAdapter = recyclerView.adapter as HistoryPullAdapter
                val adapter = hpAdapter.getInnerAdapter()
                val count = adapter!!.itemCount
                // The threshold is compared with the inner adapter's count, not the wrapper's.
                // With threshold 10 and 6 items, no footer is shown or updated.
                if (count < threshold) {
                    return
                }
                var footer: QbankWrongLoadingFooter
                if (hpAdapter.footerViewsCount > 0) {
                    footer = hpAdapter.getFooterView() as QbankWrongLoadingFooter
                    // The state is set before the listener because showState clears the click
                    // listener for every state except NetWorkError.
                    footer.state = state
                    if (state == QbankWrongLoadingFooter.FooterState.NetWorkError) {
                        footer.setOnClickListener(listener)
                    }
                    // The wrapper's last position includes the footer, so this scrolls the footer
                    // into view.
                    recyclerView.scrollToPosition(hpAdapter.itemCount - 1)
                } else {
                    footer = QbankWrongLoadingFooter(activity)
                    footer.state = state
                    if (state == QbankWrongLoadingFooter.FooterState.NetWorkError) {
                        footer.setOnClickListener(listener)
                    }
                    hpAdapter.addFooterView(footer)
                    recyclerView.scrollToPosition(hpAdapter.itemCount - 1)
                }
            }
        }


        /**
         * 获取当前FooterState
         *
         * @param recyclerView recyclerView
         * @return FooterState
         */
        fun getFooterState(recyclerView: RecyclerView): QbankWrongLoadingFooter.FooterState {
            // Normal is returned when there is no footer or the adapter is not a
            // HistoryPullAdapter.
            var state = QbankWrongLoadingFooter.FooterState.Normal
            if (recyclerView != null && recyclerView.adapter is HistoryPullAdapter) {
                val hpAdapter = recyclerView.adapter as HistoryPullAdapter
                if (hpAdapter.footerViewsCount > 0) {
                    val footer = hpAdapter.getFooterView() as QbankWrongLoadingFooter
                    state = footer.state
                }
            }
            return state
        }

        /**
         * 设置FooterState
         *
         * @param recyclerView recyclerView
         */
        fun setFooterState(recyclerView: RecyclerView, state: QbankWrongLoadingFooter.FooterState) {
            if (recyclerView != null && recyclerView.adapter is HistoryPullAdapter) {
                val hpAdapter = recyclerView.adapter as HistoryPullAdapter
                // Without an existing footer this does nothing; showLoadingFooter is the only path
                // that adds one.
                if (hpAdapter.footerViewsCount > 0) {
                    val footer = hpAdapter.getFooterView() as QbankWrongLoadingFooter
                    footer.state = state
                }
            }
        }
    }

}
