/*
 * Shows the logged-in user's AI classes from AiClassFrameHelper, filtered by skuList. loadData
 * asks for a network refresh, then reads the helper's class list into classes. That is the list
 * the adapter itself holds, so the fragment edits it in place and notifies. Visitors get an empty
 * list and a hint whose action opens a page through IntentFactory.
 */
package com.android.duia.courses.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.duia.courses.BaseFragment
import com.android.duia.courses.R
import com.android.duia.courses.adapter.ClassListAdapter
import com.evdanix.frame.LoginFacade
import com.evdanix.module_frame.ai_class.AiClassFrameHelper
import com.evdanix.module_frame.ai_class.ClassListBean
import com.evdanix.tool_core.helper.IntentFactory
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks

/**
 * 我的班级 tab: the user's AI classes (AiClassViewHolder opens a class), only those of the given
 * skus when a sku list was set. Visitors see a hint that opens the login page.
 */
class SSXCourseAIClassFragment : BaseFragment() {

    private val classes = ArrayList<ClassListBean>()
    private val adapter = ClassListAdapter(classes)
    /**
     * Null keeps every class; a list set later applies from the next load.
     */
    private var skuList: List<Int>? = null

    fun setSkuList(skuList: List<Int>) {
        this.skuList = skuList
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ssx_course_fragment_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.ssx_course_rv_list)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        inflateEmptyHint(R.id.ssx_course_fl_list)
        loadData()
    }

    override fun loadData() {
        if (!LoginFacade.isLogin2()) {
            // Clearing first means a logged-out user no longer sees classes loaded earlier.
            classes.clear()
            adapter.notifyDataSetChanged()
            showEmptyView(R.drawable.ssx_course_empty_data, R.string.ssx_course_login_hint, R.drawable.ssx_course_empty_action) {
                IntentFactory.jumpToPage(61591, null)
            }
            return
        }
        AiClassFrameHelper.getClassListByNet(object : MVPModelCallbacks<Any?> {
            // The callback's data is ignored; the list comes from getClassList after the fetch.
            override fun onSuccess(data: Any?) {
                refreshLayout?.finishRefresh()
                // Copied to a local val so the null check holds inside the filter lambda. A
                // skuList of [5, 7] keeps classes whose skuId converts to 5 or 7.
                val skus = skuList
                classes.clear()
                classes.addAll(AiClassFrameHelper.getClassList().filter { skus == null || skus.contains(it.skuId.toInt()) })
                adapter.notifyDataSetChanged()
                if (classes.isEmpty()) {
                    // No action is offered for an empty list, unlike the network error view.
                    showEmptyView(R.drawable.ssx_course_empty_data, R.string.ssx_course_no_class, 0, null)
                } else {
                    hideEmptyHint()
                }
            }

            override fun onError(e: Throwable?) {
                refreshLayout?.finishRefresh()
                showEmptyView(R.drawable.ssx_course_empty_data, R.string.ssx_course_net_error, R.drawable.ssx_course_empty_action) { loadData() }
            }

            override fun onException(baseModel: BaseModel<*>?) {
                // Treated as a network error, with the same retry.
                onError(null)
            }
        })
    }

    override fun getTitle(): String = getString(R.string.tab_my_class_title)
}
