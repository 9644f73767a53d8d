/*
 * Lists either collected or remembered recite points, chosen by the list-type extra, and shows an
 * empty view when there is nothing to list or the request fails. restoreState reads the type and
 * point ids from the Intent. onResume sends those ids to CollectPresenter on every resume, and the
 * presenter reports back through showCollectList or showCollectError. Tapping a row opens
 * QbankRecitePageActivity for that single point.
 */
package com.evdanix.qbank.ui.recite

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.recite.AiCollectListVo
import com.evdanix.qbank.bean.recite.ReciteCollectListItemVo
import com.evdanix.qbank.ui.recite.adapter.QbankReciteCollectListAdapter
import com.evdanix.qbank.ui.recite.presenter.CollectPresenter
import com.evdanix.qbank.ui.recite.view.CollectView

class QbankReciteCollectActivity:QbankBaseActivity(), CollectView, View.OnClickListener{

    private val presenter = CollectPresenter(this)

    /**
     * 1 means collected and 2 means remembered, matching typeCollect and typeRemember. 1 is also
     * the default when the extra is absent.
     */
    private var listType = 1

    lateinit var aiPointIds:String

    lateinit var backImageView: ImageView

    lateinit var titleTextView: TextView

    lateinit var reciteCollectAdapter: QbankReciteCollectListAdapter

    lateinit var recyclerView: RecyclerView

    override fun getLayoutId2(): Int = R.layout.nqbank_activity_recite_collect

    fun getListType(): Int = listType

    override fun initView(view: View?) {

        backImageView = findViewById(R.id.qbank_back_iv)

        titleTextView = findViewById(R.id.qbank_title_tv)

        // Any type other than typeCollect, including an unexpected value, gets the remembered
        // title.
        if(listType == typeCollect){
            titleTextView.text = "收藏列表"
        }else{
            titleTextView.text = "已牢记"
        }

        recyclerView = findViewById(R.id.rc_recitec_collect_list)

        recyclerView.layoutManager = LinearLayoutManager(this@QbankReciteCollectActivity)

        reciteCollectAdapter = QbankReciteCollectListAdapter()

        recyclerView.adapter = reciteCollectAdapter
    }

    override fun initListener() {

        backImageView.setOnClickListener { finish() }

        reciteCollectAdapter.setOnItemClickListener { adapter, _, position ->

            val intent = Intent(this@QbankReciteCollectActivity, QbankRecitePageActivity::class.java)

            // Page type 1 is the collected view and 2 is the remembered one, mirroring listType.
            // The point's threePointId is passed on its own under QBANK_AI_POINT_ID.
            if(getListType()==getTypeCollect()){
                intent.putExtra("QBANK_RECITE_PAGE_TYPE",1)
            }else{
                intent.putExtra("QBANK_RECITE_PAGE_TYPE",2)
            }

            val point = adapter.data[position] as ReciteCollectListItemVo

            intent.putExtra("QBANK_AI_POINT_ID",point.threePointId)

            startActivity(intent)
        }
    }

    override fun onClick(v: View?) {

    }

    override fun restoreState(savedInstanceState: Bundle?) {
        listType = intent.getIntExtra(listTypeKey,1)

        aiPointIds = intent.getStringExtra("QBANK_AI_POINT_IDS")
    }

    override fun onAuthError() {
        showToast(getString(R.string.qbank_nonetwork_toast))
    }

    override fun createViewModel(): QbankBaseViewModel {
        return QbankBaseViewModel()
    }

    override fun loadData() {

    }

    override fun onResume() {
        super.onResume()

        val params = HashMap<String, Any>()
        params["aiPointIds"] = aiPointIds

        // The collected list goes through refreshCollectList, and every other type goes through
        // loadCollectList.
        if(listType== typeCollect){
            presenter.refreshCollectList(this,params)
        }else{
            presenter.loadCollectList(this,params)
        }
    }

    override fun showCollectList(vo: AiCollectListVo?) {

        // A null vo, a null list or an empty list all fall to the empty-view branch.
        if(vo?.reciteCollectList!=null&&vo.reciteCollectList!!.size>0){
            reciteCollectAdapter.setNewData(vo.reciteCollectList)
        }else{
            val emptyLayoutId = R.layout.nqbank_list_empty_view
            // The empty view is inflated into the RecyclerView's parent, and the data is then
            // cleared with null so no old rows remain.
            reciteCollectAdapter.setEmptyView(emptyLayoutId, recyclerView.parent as ViewGroup)
            reciteCollectAdapter.setNewData(null)
        }
    }

    /**
     * A failed request shows the same empty state as an empty result.
     */
    override fun showCollectError() {
        val emptyLayoutId = R.layout.nqbank_list_empty_view
        reciteCollectAdapter.setEmptyView(emptyLayoutId, recyclerView.parent as ViewGroup)
        reciteCollectAdapter.setNewData(null)
    }

    /**
     * Holds the type codes and the extra key so that the launching screen, QbankReciteActivity,
     * uses the same values as restoreState. The fields stay private and are read only through the
     * getters.
     */
    companion object{

        fun getTypeCollect():Int = typeCollect

        fun getTypeRemember():Int = typeRemember

        fun getListTypeKey():String = listTypeKey

        private var typeCollect = 1

        private var typeRemember = 2

        private var listTypeKey = "recite_list_type"
    }
}
