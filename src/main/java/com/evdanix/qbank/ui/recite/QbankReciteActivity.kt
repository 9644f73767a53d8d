/*
 * Shows the recite home screen: a header with collected and remembered counts above a list of
 * recite entries, filled by ExampointPresenter calling back into showExampointList. The point-id
 * string is read from the launching Intent in restoreState, sent again on every onResume, and
 * forwarded to QbankReciteCollectActivity when either header row is tapped. Tapping an entry hands
 * its detail list to QbankRecitePageActivity through the QbankReciteDataManager singleton.
 */
package com.evdanix.qbank.ui.recite

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.recite.AiExampointListVo
import com.evdanix.qbank.bean.recite.ReciteEntryListVo
import com.evdanix.qbank.ui.recite.adapter.QbankReciteListAdapter
import com.evdanix.qbank.ui.recite.manager.QbankReciteDataManager
import com.evdanix.qbank.ui.recite.presenter.ExampointPresenter
import com.evdanix.qbank.ui.recite.view.ExampointView

class QbankReciteActivity : QbankBaseActivity(), ExampointView{

    private val presenter = ExampointPresenter(this)

    /**
     * Comma-separated point ids sent as the aiPointIds request parameter; replaced from the Intent
     * in restoreState.
     */
    private var aiPointIds:String? = ""

    lateinit var headView:View

    lateinit var backImageView: ImageView
    lateinit var tvCollectNum: TextView
    lateinit var tvRememberNum: TextView
    lateinit var rlReciteCollect: RelativeLayout
    lateinit var rlReciteRember: RelativeLayout
    lateinit var reciteAdapter: QbankReciteListAdapter
    lateinit var recyclerView: RecyclerView

    override fun getLayoutId2(): Int  = R.layout.nqbank_activity_recite

    fun getPointIds(): String? {
       return aiPointIds
    }

    override fun initView(view: View?) {
        backImageView = findViewById(R.id.qbank_back_iv)

        // Inflated without a parent and then attached as the adapter's header, so the count rows
        // sit inside the list.
        headView = layoutInflater.inflate(R.layout.nqbank_item_recite_head,null)

        tvCollectNum = headView.findViewById(R.id.tv_collect_num)

        tvRememberNum = headView.findViewById(R.id.tv_remember_num)

        rlReciteCollect = headView.findViewById(R.id.rl_recite_collect)

        rlReciteRember = headView.findViewById(R.id.rl_recite_rember)

        recyclerView = findViewById(R.id.rc_recite_list)

        reciteAdapter =  QbankReciteListAdapter()

        recyclerView.layoutManager = LinearLayoutManager(this@QbankReciteActivity)

        recyclerView.adapter = reciteAdapter

        reciteAdapter.addHeaderView(headView)
    }

    override fun initListener() {
        backImageView.setOnClickListener { finish() }

        rlReciteCollect.setOnClickListener {

            val intent = Intent(this@QbankReciteActivity,QbankReciteCollectActivity::class.java)

            // Both header rows open the same activity. Only the list-type extra differs, and the
            // point ids are passed on so that screen queries the same points.
            intent.putExtra(QbankReciteCollectActivity.getListTypeKey(),QbankReciteCollectActivity.getTypeCollect())
            intent.putExtra("QBANK_AI_POINT_IDS",getPointIds())
            startActivity(intent)
        }

        rlReciteRember.setOnClickListener {
            val intent = Intent(this@QbankReciteActivity,QbankReciteCollectActivity::class.java)

            intent.putExtra(QbankReciteCollectActivity.getListTypeKey(),QbankReciteCollectActivity.getTypeRemember())
            intent.putExtra("QBANK_AI_POINT_IDS",getPointIds())
            startActivity(intent)
        }

        reciteAdapter.setOnItemClickListener { adapter, _, position ->

            QbankReciteDataManager.getInstance().setReciteDetailList((adapter.data[position] as ReciteEntryListVo).reciteDetailList)
            val intent = Intent(this@QbankReciteActivity, QbankRecitePageActivity::class.java)
            intent.putExtra("QBANK_RECITE_PAGE_TYPE",3)
            startActivity(intent)
        }
    }

    override fun restoreState(savedInstanceState: Bundle?) {

        aiPointIds = intent.getStringExtra("QBANK_AI_POINT_IDS")

        // isEmpty covers both a missing extra (null) and an empty string, so either one falls back
        // to the built-in id list.
        if(TextUtils.isEmpty(aiPointIds)){
            aiPointIds = "632,633,634"
        }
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

        // Reloading in onResume refreshes the counts and entries each time the user returns from
        // the collect or page screens.
        val params = HashMap<String, Any>()
        params["aiPointIds"] = aiPointIds!!

        presenter.loadExampointList(this,params)
    }

    override fun showExampointList(vo: AiExampointListVo?) {
        tvCollectNum.text = vo?.reciteCollectNum.toString()
        tvRememberNum.text = vo?.reciteRemberNum.toString()
        reciteAdapter.setNewData(vo?.reciteEntryList)
    }
}
