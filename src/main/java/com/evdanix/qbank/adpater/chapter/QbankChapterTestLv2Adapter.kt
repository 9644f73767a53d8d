/*
 * Binds one paper row of the chapter-test second level and launches that paper when its button is
 * tapped. The button label and score area are chosen from lastDoStatus. The click builds the same
 * mode-2 QbankIntentBuilder launch from the item's id, status and user paper id.
 */
package com.evdanix.qbank.adpater.chapter

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.api.QbankIntentBuilder
import com.evdanix.qbank.bean.chapter.TestChapterEntity

/**
 * 描述：章节测试 2级界面适配器
 */
class QbankChapterTestLv2Adapter : BaseQuickAdapter<TestChapterEntity.PaperVoBean, BaseViewHolder>(R.layout.nqbank_item_real_questions) {

    override fun convert(helper: BaseViewHolder, item: TestChapterEntity.PaperVoBean) {
        helper.setText(R.id.qbank_tv_test_paper_name, item?.name)
        helper.setText(R.id.qbank_tv_1, "%")
        val rl: RelativeLayout = helper.getView<RelativeLayout>(R.id.rl_center_cntent)!!
        val tv: TextView = helper.getView(R.id.tv_tight)
        tv.visibility = View.VISIBLE
        // Only status 100 shows the score area, filled from lastAccuracy. -1 reads start, and 2 or
        // any other value reads continue; in those cases the score area is INVISIBLE rather than
        // GONE, so the row keeps its layout. A null status throws.
        when (item!!.lastDoStatus!!) {
            100 -> {
                helper.setText(R.id.qbank_tv_grade, item.lastAccuracy.toString())
                helper.setText(R.id.qbank_tv_begin_btn, "查看报告")
                rl.visibility = View.VISIBLE
            }
            2 -> {
                helper.setText(R.id.qbank_tv_begin_btn, "继续考试")
                rl.visibility = View.INVISIBLE
            }
            -1 -> {
                helper.setText(R.id.qbank_tv_begin_btn, "开始考试")
                rl.visibility = View.INVISIBLE
            }
            else -> {
                helper.setText(R.id.qbank_tv_begin_btn, "继续考试")
                rl.visibility = View.INVISIBLE
            }
        }
        val btn: TextView? = helper.getView(R.id.qbank_tv_begin_btn)
        btn?.setOnClickListener {
            val intentBuilder = QbankIntentBuilder(mContext, 2, item!!.lastDoStatus!!)
            intentBuilder.setQbankId(item!!.id.toString())
            // lastDoUserPaperId is passed as is, null included.
            intentBuilder.setPaperNumber(item?.lastDoUserPaperId)
            intentBuilder.launch()
        }
    }
}
