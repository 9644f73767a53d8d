/*
 * Shows a list of special modules and expands one when tapped, driven by a fragment-scoped view
 * model. createViewModel wires three observers: the level-1 list (id 0, flag 1) rebuilds the
 * adapter, the child list (a chapter id, flag 2) is merged into the adapter for the last tapped
 * row, and a reset result triggers a new level-1 request. The reset button asks for confirmation
 * when logged in and otherwise starts login.
 */
package com.evdanix.qbank.ui.special.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.frame.LoginFacade
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.special.SpecialOneAdapter
import com.evdanix.qbank.api.QbankAppInfo
import com.evdanix.qbank.model.special.viewmodel.QbankTestChapterViewModel
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.special.SpecialListEntity
import com.evdanix.qbank.listener.ChapterClickListener
import com.evdanix.qbank.listener.QbankHomeNotDataListener
import com.blankj.utilcode.util.SizeUtils
import com.evdanix.qbank.utils.QbankBroadcaster
import com.evdanix.qbank.view.CommonDialog
import com.jakewharton.rxbinding2.view.RxView
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class QbankSpecialListFragment : QbankBaseFragment() {

    lateinit var qbankTestChapterViewModel: QbankTestChapterViewModel
    /**
     * This is notified whenever the level-1 list comes back empty or null.
     */
    var homeNotDataListener: QbankHomeNotDataListener? = null
    lateinit var ll_special_layout: ConstraintLayout
    lateinit var qbank_gv_vip: ImageView
    /**
     * Read from the arguments in initView. It toggles qbank_gv_vip and is passed to each adapter
     * built afterwards.
     */
    var vipState = false
    /**
     * These hold the last tapped chapter id and row. onResume reuses chapterId, which is 0 before
     * any tap, and accuracyObserver uses position to index specialList.
     */
    var chapterId = 0L
    var position = 0
    var showTitle = true
    var specialList = arrayListOf<SpecialListEntity?>()
    /**
     * An empty placeholder, so accuracyObserver has an adapter to call before the first non-empty
     * list arrives. listObserver replaces it.
     */
    var adapter = SpecialOneAdapter(arrayListOf(), null, vipState, fragmentManager)
    lateinit var qbank_list_special_reset: ImageView
    private lateinit var rv: RecyclerView
    private lateinit var specialLl: LinearLayout


    override fun restoreState(savedInstanceState: Bundle?) {

    }

    override fun getLayoutId2(): Int {
        return R.layout.nqbank_fragment_list_special
    }

    override fun getEmptyLayoutId(): Int {
        return R.layout.nqbank_fragment_not_title
    }

    fun initTopBar() {
    }

    override fun initListener() {
        // throttleFirst lets the first click through and drops any further clicks within the next
        // 1000 ms.
        RxView.clicks(qbank_list_special_reset).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe ({
            if(LoginFacade.isLogin2()){
                CommonDialog(context!!).apply {
                    withMessageText("本操作不可恢复，您确定删除\n本模块做题记录？")
                    withStyle(2)
                    withLeftText("取消")
                    withCancelable(true)
                    withRightText("确定")
                    withDualActionListener(object : CommonDialog.DualActionListener {
                        override fun onLeftClick() {

                        }

                        override fun onRightClick() {
                            // The result arrives through resetResultData, whose observer reloads
                            // the level-1 list.
                            qbankTestChapterViewModel.resetRecord(QbankAppInfo.getSyncTime(), 8)
                        }
                    })
                    show()
                }
            }else{
                QbankBroadcaster.startLoginFromPosition("r_ztmkzczx_tikuregister")
            }
        })
    }

    override fun initView(view: View) {

        ll_special_layout = view.findViewById(R.id.ll_special_layout)
        qbank_gv_vip = view.findViewById(R.id.qbank_gv_vip)
        qbank_list_special_reset = view.findViewById(R.id.qbank_list_special_reset)


        // The cast is to a nullable type, so a missing "flistener" leaves the listener null and
        // vipState is still read.
        try {
            if (arguments != null) {
                homeNotDataListener =
                    arguments?.getParcelable("flistener") as QbankHomeNotDataListener?
                vipState =
                    arguments?.getBoolean("model_vip_state", false)!!
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // With no arguments the title area stays visible. showTitle also decides whether
        // listObserver posts page states.
        showTitle = arguments?.getBoolean("showTitle", true) ?:true

        if (showTitle) {
            ll_special_layout.visibility = View.VISIBLE
        } else {
            ll_special_layout.visibility = View.GONE
        }

        if (vipState) {
            qbank_gv_vip.visibility = View.VISIBLE
        } else {
            qbank_gv_vip.visibility = View.GONE
        }

        rv = view.findViewById<RecyclerView>(R.id.qbank_fragment_list_special_rv)
        specialLl = view.findViewById<LinearLayout>(R.id.qbank_fragment_special_ll)
        rv.layoutManager = LinearLayoutManager(activity)
        SizeUtils.dp2px(150f)
    }

    override fun loadData() {
        qbankTestChapterViewModel.loadSpecialList(QbankAppInfo.getSyncTime(), 0L, 1)
    }

    private val listObserver = object : Observer<ArrayList<SpecialListEntity?>?> {
        // A null list posts the error state when the title is hidden, hides the list and notifies
        // the listener. An empty list posts the content state in that same case and also hides and
        // notifies. A non-empty list posts the empty state, shows the list and builds a new
        // adapter wired to itemClickListener.
        override fun onChanged(it: ArrayList<SpecialListEntity?>?) {
            if (it != null) {
                specialList = it
                if (specialList.size == 0) {
                    if(!showTitle){
                        qbankTestChapterViewModel.postContentState()
                    }
                    specialLl.visibility = View.GONE
                    homeNotDataListener?.onNotData()
                } else {
                    qbankTestChapterViewModel.postEmptyState()
                    specialLl.visibility = View.VISIBLE
                    adapter = SpecialOneAdapter(it as ArrayList<SpecialListEntity>, observeViewModel(), vipState, fragmentManager)
                    rv.adapter = adapter
                }
            } else {
                if(!showTitle){
                    qbankTestChapterViewModel.postErrorState()
                }
                specialLl.visibility = View.GONE
                homeNotDataListener?.onNotData()
            }
        }
    }
    /**
     * Records the row before requesting children, so accuracyObserver can find the parent row when
     * they arrive.
     */
    private val itemClickListener = object : ChapterClickListener {
        override fun onChapterClick(id: Long, position: Int) {
            chapterId = id
            this@QbankSpecialListFragment.position = position
            qbankTestChapterViewModel.loadSpecialList(QbankAppInfo.getSyncTime(), id, 2)
        }

    }

    fun observeViewModel(): ChapterClickListener {
        return itemClickListener
    }

    override fun onResume() {
        super.onResume()
        qbankTestChapterViewModel.loadSpecialList(QbankAppInfo.getSyncTime(), chapterId, 2)
    }

    private val accuracyObserver = object : Observer<ArrayList<SpecialListEntity?>?> {
        override fun onChanged(list: ArrayList<SpecialListEntity?>?) {
            try {
                // Null or empty child lists are ignored. For example, after a tap on row 2 the
                // children go to the adapter with specialList[2]'s accuracy as an Int. A null
                // accuracy, or a row missing from a reloaded list, throws and is caught below.
                if (list != null && list.size > 0) {
                    adapter.updateChildAdapter(list as ArrayList<SpecialListEntity>, specialList[position]?.accuracy!!.toInt())
                    adapter.notifyDataSetChanged()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun createViewModel(): QbankBaseViewModel {
        // Each observe call is bound to this fragment's lifecycle, so updates stop once the
        // fragment is destroyed.
        qbankTestChapterViewModel = ViewModelProviders.of(this).get(QbankTestChapterViewModel::class.java)
        qbankTestChapterViewModel.specialListData().observe(this, listObserver)
        qbankTestChapterViewModel.childListData().observe(this, accuracyObserver)
        qbankTestChapterViewModel.resetResultData().observe(this, Observer {
            qbankTestChapterViewModel.loadSpecialList(QbankAppInfo.getSyncTime(), 0L, 1)
        })
        // The level-1 list is requested here, in loadData and again after each reset.
        qbankTestChapterViewModel.loadSpecialList(QbankAppInfo.getSyncTime(), 0L, 1)
        return qbankTestChapterViewModel
    }

    /**
     * Called on an existing instance. The bundle keys read back in initView are flistener,
     * model_vip_state and showTitle.
     */
    fun newInstance(bundle: Bundle): QbankSpecialListFragment {
        val fragment = QbankSpecialListFragment()
        fragment.arguments = bundle
        return fragment
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
