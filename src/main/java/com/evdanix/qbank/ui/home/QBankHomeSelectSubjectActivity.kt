/*
 * Shows the current app's subjects as a single-choice list; once the user picks one, it saves the
 * choice and hands the full list to QbankHomeNActivity. createViewModel obtains QbankHomeViewModel
 * and subscribes subjectsObserver. loadData and restoreState both feed that observer by calling
 * requestSubjects, and the observer either fills the adapter or posts the no-data state. The
 * adapter keeps the selected id and does the saving and navigation itself, through its reference
 * to the activity.
 */
package com.evdanix.qbank.ui.home

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.api.QbankAppInfo
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.home.HomeSubjectEntity
import com.evdanix.qbank.ui.home.viewmodel.QbankHomeViewModel
import java.io.Serializable

class QBankHomeSelectSubjectActivity : QbankBaseActivity() {

    /**
     * Built at construction with a reference to this activity, so it already exists when initView
     * attaches it to the list.
     */
    private val adapter = HomeSelectSubjectAdapter(this)

    private lateinit var mQbankHomeSelectSubjectRv: RecyclerView

    override fun getLayoutId2() = R.layout.nqbank_activity_home_select_subject

    override fun initView(view: View?) {
        mQbankHomeSelectSubjectRv = findViewById<RecyclerView>(R.id.qbank_home_select_subject_rv)
        val closeView = findViewById<ImageView>(R.id.qbank_home_select_subject_close_iv)
        val noNetView = findViewById<ImageView>(R.id.qbank_home_select_subject_no_net_iv)
        mQbankHomeSelectSubjectRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mQbankHomeSelectSubjectRv.addItemDecoration(SpaceItemDecoration(25))
        mQbankHomeSelectSubjectRv.adapter = adapter
    }

    override fun loadData() {
        qbankHomeViewModel.postEmptyState()
        qbankHomeViewModel.requestSubjects(QbankAppInfo.getAppId(), true)
    }

    fun initData() {

    }

    override fun initListener() {

    }

    fun selectSubClick(v: View) {
        finish()
    }

    class SpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // The first row gets no top gap, the last row gets dp2px(space) above and below, and
            // every other row gets it only above. A one-row list matches the first branch, so it
            // gets no gap at all.
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.top = 0
            } else if(parent.getChildLayoutPosition(view) == parent.adapter!!.itemCount - 1) {
                outRect.top = SizeUtils.dp2px(space.toFloat())
                outRect.bottom = SizeUtils.dp2px(space.toFloat())
            } else {
                outRect.top = SizeUtils.dp2px(space.toFloat())
            }
        }

    }

    /**
     * Reloads the subjects without posting the empty state first, unlike loadData.
     */
    override fun restoreState(bundle: Bundle?) {
        qbankHomeViewModel.requestSubjects(QbankAppInfo.getAppId(), true)
    }

    override fun createViewModel(): QbankBaseViewModel {
        // Initializes the lateinit qbankHomeViewModel; loadData, restoreState and the observer
        // read it, so they must not run before this.
        qbankHomeViewModel = ViewModelProviders.of(this).get(QbankHomeViewModel::class.java)
        qbankHomeViewModel.subjectList.observe(this, subjectsObserver)
        return qbankHomeViewModel
    }

    class HomeSelectSubjectAdapter(val activity: QBankHomeSelectSubjectActivity) : BaseQuickAdapter<HomeSubjectEntity, BaseViewHolder>(R.layout.nqbank_item_home_select_subject) {

        /**
         * Zero means nothing is checked yet, unless some item's id is also 0.
         */
        var selectedId: Long = 0L

        override fun convert(helper: BaseViewHolder, item: HomeSubjectEntity) {
            // Detaching the listener before setting isChecked keeps a recycled row from firing the
            // previous item's listener during rebinding.
            helper.getView<android.widget.CompoundButton>(R.id.qbank_home_select_subject_item_cb).setOnCheckedChangeListener( null)
            helper.getView<android.widget.CompoundButton>(R.id.qbank_home_select_subject_item_cb).isChecked = ((selectedId == item.id))
            helper.setText(R.id.qbank_home_select_subject_item_cb, item.subName)
            // Stores the chosen subject and opens the home screen with the whole list
            helper.getView<android.widget.CompoundButton>(R.id.qbank_home_select_subject_item_cb).setOnCheckedChangeListener( object: CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                    // Runs for either isChecked value, so any toggle selects this item.
                    selectedId = item.id
                    QbankAppInfo.saveSyncTime(selectedId)
                    QbankAppInfo.saveCachedData(item.subName)
                    // Rebinds every row so only the new selection shows as checked; convert
                    // detaches listeners first, so this does not re-enter onCheckedChanged.
                    notifyDataSetChanged()
                    // Records, per app id in the qbank-setting preferences, that a subject has
                    // been chosen.
                    SPUtils.getInstance("qbank-setting").put("qbank_home_select_subject_" + QbankAppInfo.getAppId(), true)
                    // Passes the adapter's whole data list, not just the chosen item.
                    activity.startActivity(Intent(activity, QbankHomeNActivity::class.java).putExtra("data", data as Serializable))
                    activity.finish()
                }
            })
        }
    }

    lateinit var qbankHomeViewModel: QbankHomeViewModel

    fun setSubjects(list: ArrayList<HomeSubjectEntity>) {

    }

    // Shows the subjects, or the view model's no-data state when none arrive
    private val subjectsObserver = object : Observer<ArrayList<HomeSubjectEntity>?> {
        override fun onChanged(list: ArrayList<HomeSubjectEntity>?) {
            if (list != null && list.size > 0) {
                setSubjects(list)
                adapter.setNewData(list)
            } else {
                qbankHomeViewModel.postNoDataState()
            }
        }
    }
}
