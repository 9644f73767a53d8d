/*
 * Shows the wrong-answer testing points in a list and lets the user delete them, switch into a
 * batch-export mode, select every item and request a PDF export. The view model comes from the
 * host activity, and createViewModel attaches one observer to each of its LiveData results. A
 * points result either rebuilds the adapter or shows the empty view. A delete result triggers a
 * reload, and the edit-mode flag toggles the export panel and the mode field and then reloads.
 * Every reload in this class goes through loadData5, which checks connectivity first and shows the
 * network-error view when offline. The observers and click listeners use the lateinit views bound
 * in initView, so that method must have run first.
 */
package com.evdanix.qbank.ui.wrongset.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NetworkUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.wrongtopic.TestingPointsAdapter
import com.evdanix.qbank.adpater.wrongtopic.TestingPointsAdapter2
import com.evdanix.qbank.adpater.wrongtopic.WrongTopicAdapter
import com.evdanix.qbank.api.QbankAppInfo
import com.evdanix.qbank.api.QbankIntentBuilder
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.livedata.ListLiveDataManager
import com.evdanix.qbank.bean.points.TestingPointsEntity
import com.evdanix.qbank.listener.WrongTopicListener
import com.evdanix.qbank.ui.wrongset.QbankWrongTopicSetActivity
import com.evdanix.qbank.ui.wrongset.viewmodel.QbankWrongTopicSetViewModel
import com.evdanix.qbank.utils.ExportPdfHelper
import com.evdanix.qbank.utils.TestingPointsExportUtils
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

class QbankWrongTopicSetFragment : QbankBaseFragment() {

    /**
     * 0 means the normal list and 1 means edit/export mode. The edit-mode observer sets it. The
     * adapter receives style 2 when it is nonzero and 1 otherwise, and loadWrongPoints receives it
     * as its last argument.
     */
    var mode: Int = 0
    var type: Int = 0
        private set
    /**
     * Starts at the current sync time and is replaced by the "mId" extra when one is present. It
     * is passed as the first argument of every operatePoint call.
     */
    var sourceId: Long = QbankAppInfo.getSyncTime()
        private set
    lateinit var rv: RecyclerView
    lateinit var qbankWrongTopicSetViewModel: QbankWrongTopicSetViewModel
    lateinit var notData: View
    lateinit var netError: View
    lateinit var retry: TextView
    lateinit var v_shadow: View
    lateinit var ll_export_btn_layout: ConstraintLayout  // 批量导出面板
    lateinit var qbank_wrong_ll_choice_all: LinearLayout     // 全选模块
    lateinit var tv_choice_all: TextView           // 全选
    lateinit var qbank_wrong_iv_choice_all_icon: ImageView          // 全选图标
    /**
     * Tracks whether the select-all label and icon currently show the selected state. The
     * select-all click toggles it, the adapter callback recomputes it, and entering edit mode
     * resets it to false.
     */
    var selectAll: Boolean = false                 // 标记全选
    lateinit var tv_submit_export: TextView        // 提交导出
    lateinit var tv_cancel_export: TextView        // 取消导出
    lateinit var adapter: WrongTopicAdapter        // 适配器
    var extraInfo = HashMap<String,Any>()
        private set
    /**
     * Replaced by each non-empty list the view model emits, and cleared on an empty result or a
     * successful clear-all.
     */
    var selectedPoints = ArrayList<TestingPointsEntity>()    // 列表数据
    private var checkedPoints = ArrayList<TestingPointsEntity>() // 选中点
    private var deletedPoints = ArrayList<TestingPointsEntity>() // 删除点
    private var deletePosition: Int = 0                          // 删除位置
    private var editPosition: Int = 0                            // 编辑位置
    private var lastPosition: Int = 0
    /**
     * Becomes true after the first non-empty list. It guards the empty branch below, because the
     * lateinit adapter would throw if it were used before any list had created it.
     */
    var dataLoaded: Boolean = false

    override fun restoreState(savedInstanceState: Bundle?) {
        try {
            // Arguments come from the host activity's intent, not from savedInstanceState. Any
            // failure here is only logged, so type, sourceId and extraInfo keep their defaults (0,
            // QbankAppInfo.getSyncTime(), empty map).
            val bundle = activity!!.intent.extras
            if (bundle != null) {
                type = bundle.getInt("type", 0)
                sourceId = bundle.getLong("mId", QbankAppInfo.getSyncTime())
                if (bundle.getSerializable("info") != null){
                    // The cast is unchecked. A value of another type throws ClassCastException,
                    // which the catch below absorbs, and extraInfo then stays empty.
                    extraInfo = bundle.getSerializable("info") as HashMap<String,Any>
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun loadData() {

    }

    override fun getLayoutId2(): Int {
        return R.layout.nqbank_fragment_wrong_topic_set
    }

    fun setRecyclerView(recyclerView: RecyclerView){

    }

    fun setItemListener(listener: WrongTopicListener){

    }

    fun showExportDialog(point: Long){
        // Opens a screen for the given point id under the current sync-time qbank id, with list
        // type 0. The item actions open, share and review all use this method.
        val intentBuilder = QbankIntentBuilder(activity as Context, -100, -1)
        intentBuilder.setQbankId(QbankAppInfo.getSyncTime().toString())
        intentBuilder.setPointId(point)
        intentBuilder.setListType(0)
        intentBuilder.launch()
    }

    fun setCheckedPoints(checkedPoints: ArrayList<TestingPointsEntity>){
        this.checkedPoints = checkedPoints
    }

    fun setDeletedPoints(deletedPoints: ArrayList<TestingPointsEntity>){
        this.deletedPoints = deletedPoints
    }

    fun setDeletePosition(deletePosition: Int){
        this.deletePosition = deletePosition
    }

    fun setEditPosition(editPosition: Int){
        this.editPosition = editPosition
    }

    fun setLastPosition(lastPosition: Int){
        this.lastPosition = lastPosition
    }

    override fun createViewModel(): QbankBaseViewModel? {
        // Scoped to the host activity, so any component that obtains this view model from the same
        // activity shares the instance and its LiveData.
        qbankWrongTopicSetViewModel = ViewModelProviders.of(activity!!).get(QbankWrongTopicSetViewModel::class.java)
        qbankWrongTopicSetViewModel.getWrongPointsData().observe(this, Observer {
            // A non-empty list notifies the activity, swaps the empty view for the list and builds
            // a new adapter every time. Null or empty falls through to the else branch.
            if (it != null && it.size > 0) {
                (activity as QbankWrongTopicSetActivity).onWrongPointsLoaded()
                dataLoaded = true
                notData.visibility = View.GONE
                rv.visibility = View.VISIBLE
                selectedPoints = it
                adapter = WrongTopicAdapter(selectedPoints, object : WrongTopicListener {
                    override fun onRecyclerBound(position: Long, rv: RecyclerView) {
                        setRecyclerView(rv)
                        setItemListener(this)
                    }

                    override fun onItemOpen(point: Long) {
                        showExportDialog(point)
                    }

                    override fun onItemShare(point: Long) {
                        showExportDialog(point)
                    }

                    override fun onItemReview(point: Long) {
                        showExportDialog(point)
                    }

                    // Each item action takes the id of the item at the given position in the list
                    // the adapter supplies and calls operatePoint with its own operation code,
                    // together with sourceId, type and extraInfo.
                    override fun onItemDelete(position: Int, data: ArrayList<TestingPointsEntity>, adapter: TestingPointsAdapter) {
                        setDeletedPoints(data)
                        setLastPosition(position)
                        qbankWrongTopicSetViewModel.operatePoint(sourceId, data[position].id, 3,0,type,extraInfo)
                    }

                    override fun onItemEdit(position: Int, data: ArrayList<TestingPointsEntity>, adapter: TestingPointsAdapter2) {
                        setEditPosition(position)
                        setCheckedPoints(data)
                        qbankWrongTopicSetViewModel.operatePoint(sourceId, data[position].id, 2,0,type,extraInfo)
                    }

                    override fun onItemRemove(position: Int, data: ArrayList<TestingPointsEntity>, adapter: WrongTopicAdapter) {
                        setDeletePosition(position)
                        qbankWrongTopicSetViewModel.operatePoint(sourceId, data[position].id, 1,0,type,extraInfo)
                    }
                }, if (mode != 0) 2 else 1) { _: Int, _: Boolean ->
                    if(TestingPointsExportUtils.isAllExportPdf(adapter.data)){
                        // 全选
                        tv_choice_all.text = ""
                        qbank_wrong_iv_choice_all_icon.setImageResource(R.drawable.qbank_exported_error_select_all)
                        selectAll = true
                    }else{
                        // 非全选
                        selectAll = false
                        tv_choice_all.text = "全选"
                        qbank_wrong_iv_choice_all_icon.setImageResource(R.drawable.qbank_exported_error_unselect_all)
                    }
                }
                rv.adapter = adapter
            } else {
                // Clears the list first so that the notify below, which runs only once an adapter
                // exists, redraws the list without items.
                selectedPoints.clear()   // 清空数据
                if (dataLoaded){
                    adapter.notifyDataSetChanged()
                }

                netError.visibility = View.GONE
                notData.visibility = View.VISIBLE
                // The export panel is hidden only in mode 1, since edit mode is the only case
                // where it was shown.
                if (mode == 1) ll_export_btn_layout.visibility = View.GONE
            }
        })
        qbankWrongTopicSetViewModel.getClearAllResult().observe(this,  Observer {
            // Success is an exact match on this text. Any other value, including null, shows the
            // failure toast.
            if (it == "删除成功") {
                selectedPoints.clear()
                // Wrapped because the adapter may still be uninitialized when no list has loaded
                // yet. The exception is logged and the empty view is shown anyway.
                try{
                    adapter.notifyDataSetChanged()
                }catch (e: Exception){e.printStackTrace()}
                rv.visibility = View.GONE
                netError.visibility = View.GONE
                notData.visibility = View.VISIBLE
            } else {
                showToast("删除失败")
            }
        })
        qbankWrongTopicSetViewModel.getDeleteResult().observe(this,  Observer {

            if (it == "删除成功") {
                // A successful delete reloads the whole list from the view model instead of
                // removing the row locally.
                loadData5()
            } else {
                showToast("删除失败")
            }
        })
        qbankWrongTopicSetViewModel.getDeletePointsResult().observe(this,  Observer {
            if (it == "删除成功") {
                loadData5()
            } else {
                showToast("删除失败")
            }
        })
        qbankWrongTopicSetViewModel.getDeletePointResult().observe(this,  Observer {
            if (it == "删除成功") {
                loadData5()
            } else {
                showToast("删除失败")
            }
        })
        qbankWrongTopicSetViewModel.getEditMode().observe(this,  Observer {
            // 网络可用时刷新列表，否则显示网络错误视图
            if (NetworkUtils.isConnected()) {
                netError.visibility = View.GONE
                // Entering edit mode shows the export panel and shadow and resets select-all to
                // unselected. Either way, the reload that follows rebuilds the adapter with the
                // style that matches the new mode.
                if (it!!){
                    // 进入编辑模式
                    mode = 1
                    ll_export_btn_layout.visibility = View.VISIBLE
                    v_shadow.visibility = View.VISIBLE
                    tv_choice_all.text = "全选"
                    qbank_wrong_iv_choice_all_icon.setImageResource(R.drawable.qbank_exported_error_unselect_all)
                    selectAll = false
                }else{
                    // 退出编辑模式
                    mode = 0
                    ll_export_btn_layout.visibility = View.GONE
                    v_shadow.visibility = View.GONE
                }
                loadData5()
            } else {
                // When offline, mode and the panel stay unchanged, so the requested edit-mode
                // switch is not applied.
                netError.visibility = View.VISIBLE
            }
        })
        qbankWrongTopicSetViewModel.getExportPdfResult().observe(this,  Observer {t->
            ExportPdfHelper.handleExportResult(hostActivity,t,null)
        })
        return qbankWrongTopicSetViewModel
    }

    /**
     * 列表数据加载
     */
    fun loadData5() {
        // 网络可用时请求列表，否则显示网络错误视图
        if (NetworkUtils.isConnected()) {
            netError.visibility = View.GONE
            // The list is always requested for QbankAppInfo.getSyncTime() and the current mode, not for
            // sourceId.
            qbankWrongTopicSetViewModel.loadWrongPoints(QbankAppInfo.getSyncTime(), 0, 0, mode)
        } else {
            netError.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on resume only while the shared ListLiveDataManager flag reports a change. The
        // flag is not reset here.
        if (ListLiveDataManager.getInstance().isChange) {
            loadData5()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initView(view: View) {
        rv = view.findViewById(R.id.qbank_list_wrong_rv)
        // Uses a vertical linear layout. The adapter itself is attached only when the first
        // non-empty list arrives.
        rv.layoutManager = LinearLayoutManager(activity)
        notData = view.findViewById(R.id.qbank_not_data_wrong_set)
        netError = view.findViewById(R.id.qbank_net_error_wrong_set)
        retry = view.findViewById(R.id.qbank_status_retry)
        v_shadow = view.findViewById(R.id.v_shadow)
        ll_export_btn_layout = view.findViewById(R.id.ll_export_btn_layout)
        qbank_wrong_ll_choice_all = view.findViewById(R.id.qbank_wrong_ll_choice_all)
        tv_choice_all = view.findViewById(R.id.tv_choice_all)
        qbank_wrong_iv_choice_all_icon = view.findViewById(R.id.qbank_wrong_iv_choice_all_icon)
        tv_submit_export = view.findViewById(R.id.tv_submit_export)
        tv_cancel_export = view.findViewById(R.id.tv_cancel_export)
        // Binding ends with the first list request, so the points observer can fill the views that
        // were just bound.
        loadData5()
    }

    override fun getEmptyLayoutId(): Int {
        return R.layout.nqbank_fragment_not_title
    }

    override fun initListener() {
        // 重试
        retry.setOnClickListener {
            loadData5()
        }
        // 全选
        qbank_wrong_ll_choice_all.setOnClickListener {
            // Does nothing while the list is empty. Otherwise it flips selectAll, updates the
            // label and icon, marks or unmarks every item for export and redraws.
            if (adapter.data != null && adapter.data.size > 0) {
                if (this.selectAll) {
                    // 非全选
                    selectAll = false
                    tv_choice_all.text = "全选"
                    qbank_wrong_iv_choice_all_icon.setImageResource(R.drawable.qbank_exported_error_unselect_all)
                    // Clears the export mark on every item, and the notify redraws their check
                    // states.
                    TestingPointsExportUtils.unmarkExportPdf(adapter.data)
                    adapter.notifyDataSetChanged()
                } else {
                    // 全选
                    selectAll = true
                    tv_choice_all.text = ""
                    qbank_wrong_iv_choice_all_icon.setImageResource(R.drawable.qbank_exported_error_select_all)
                    // Marks every item for export, and the adapter callback will then find them
                    // all marked.
                    TestingPointsExportUtils.markExportPdf(adapter.data)
                    adapter.notifyDataSetChanged()
                }
            }
        }
        // 导出点
        RxView.clicks(tv_submit_export).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            // The ids come from the items marked for export. TextUtils.isEmpty treats both null
            // and "" as empty, so having no marked items shows the prompt instead of calling
            // exportPdf.
            val qbankExportIds = TestingPointsExportUtils.getExportIds(adapter.data)
            if (TextUtils.isEmpty(qbankExportIds)) {
                showToast("请先选中要导出的题目！")
            } else {
                qbankWrongTopicSetViewModel.exportPdf(QbankAppInfo.getSyncTime(), qbankExportIds)
            }
        }
        // 取消导出
        RxView.clicks(tv_cancel_export).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            (activity as QbankWrongTopicSetActivity).cancelExport()
        }
    }
}
