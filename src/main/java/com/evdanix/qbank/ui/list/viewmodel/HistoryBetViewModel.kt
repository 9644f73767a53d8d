/*
 * getPapersList and getTerrainList call the qbank service on the io scheduler and deliver on the
 * main thread, turning each RequestState into LiveData posts. showEmpty and showNoNetwork hide the
 * list through emptyData, then switch the base view state to content or error respectively.
 */
package com.evdanix.qbank.ui.list.viewmodel

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.list.PapersEntity
import com.evdanix.qbank.bean.list.TerrainEntity
import com.evdanix.qbank.network.BaseModleObserver
import com.evdanix.qbank.network.QbankRetrofitManager
import com.evdanix.qbank.network.RequestState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Papers of a kind (3 history, 5 bet) page by page, filtered by region, and the regions to
 * filter by. A failed page posts a PapersEntity without papers; emptyData hides the list while
 * the empty or error page shows.
 */
class HistoryBetViewModel : QbankBaseViewModel() {

    val papersData = MutableLiveData<PapersEntity>()
    val terrainData = MutableLiveData<List<TerrainEntity>>()
    val emptyData = MutableLiveData<Boolean>()

    fun getPapersList(subId: Long, type: Int, terrainCode: Int, pageSize: Int, page: Int, showLoading: Boolean) {
        val map = hashMapOf<String, Any>("subId" to subId, "type" to type, "cityCode" to terrainCode, "pageSize" to pageSize, "pageNum" to page)
        QbankRetrofitManager.getQbankService().getPapersList(map)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseModleObserver<PapersEntity>() {
                override fun updateState(state: RequestState<PapersEntity>) {
                    when (state.state) {
                        // The loading dialog shows only when the caller asks, but the dismiss
                        // calls below run either way.
                        2 -> if (showLoading) postShowProgress()
                        1 -> {
                            postDismissProgress()
                            // emptyData goes false before papersData is posted. If the observer
                            // then finds the page empty and calls showEmpty, the true value wins.
                            emptyData.value = false
                            // A success with no body still posts an empty PapersEntity, so the
                            // observer always gets a value.
                            papersData.value = state.data ?: PapersEntity()
                        }
                        0 -> {
                            postDismissProgress()
                            papersData.value = PapersEntity()
                        }
                    }
                }
            })
    }

    fun getTerrainList(subId: Long, type: Int) {
        QbankRetrofitManager.getQbankService().getPapersCities(hashMapOf("subId" to subId, "type" to type))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseModleObserver<PapersEntity>() {
                override fun updateState(state: RequestState<PapersEntity>) {
                    // Failures post nothing, leaving the region filter as it was. A success with
                    // no body posts null.
                    if (state.state == 1) terrainData.value = state.data?.cities
                }
            })
    }

    /** The reloaded copy of the paper shown at position, found by its id among the new page. */
    fun getUpdatedPaper(position: Int, current: List<PapersEntity.Papers>, papers: List<PapersEntity.Papers>): PapersEntity.Papers? {
        // Null when position is outside current or that row has no id. Also null when the new page
        // no longer holds that id.
        val id = current.getOrNull(position)?.id ?: return null
        return papers.firstOrNull { it.id == id }
    }

    fun rotateArrow(arrow: View, open: Boolean) {
        arrow.animate().rotation(if (open) 180f else 0f).setDuration(200).start()
    }

    fun showEmpty() {
        emptyData.value = true
        postContentState()
    }

    fun showNoNetwork() {
        emptyData.value = true
        postErrorState()
    }
}
