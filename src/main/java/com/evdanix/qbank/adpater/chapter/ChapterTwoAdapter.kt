/*
 * Shows the papers inside one expanded chapter and handles a tap on each paper's action button.
 * Each row's button label and style come from lastDoStatus. A tap passes through a chain of
 * checks: login first, then VIP membership when needVip is set, before a QbankIntentBuilder launch
 * for that paper. Non-VIP users get either a redeem dialog or a consult dialog, depending on a
 * stored setting and whether a FragmentManager was supplied. The context used throughout is
 * captured when a holder is created, so binding relies on onCreateViewHolder having run.
 */
package com.evdanix.qbank.adpater.chapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.evdanix.frame.LoginFacade
import com.evdanix.qbank.R
import com.evdanix.qbank.api.QbankAppInfo
import com.evdanix.qbank.api.QbankIntentBuilder
import com.evdanix.qbank.api.QbankUserHelper
import com.evdanix.qbank.bean.chapter.TestChapterEntity
import com.evdanix.qbank.utils.QbankBroadcaster
import com.evdanix.qbank.utils.VipDialogHelper
import com.evdanix.qbank.view.CommonDialog
import java.util.concurrent.TimeUnit

class ChapterTwoAdapter(val data: ArrayList<TestChapterEntity.PaperVoBean>, val needVip: Boolean, val fragmentManager: FragmentManager?) : RecyclerView.Adapter<ChapterTwoAdapter.ChapterTwoViewHolder>() {
    private lateinit var context: Context
    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterTwoViewHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.nqbank_item_chapter_two, parent, false)
        return ChapterTwoViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChapterTwoViewHolder, position: Int) {
        holder.titleView.text = data[position]?.name
        holder.numberView.text = data[position]?.doCountString
        holder.difficultyView.text = data[position]!!.difficulty.toString()
        // Status picks the button: -1 means start, 100 means view report, and 0 or 2 means
        // continue. Any other value leaves the text, color and background as this recycled holder
        // last had them, and a null status throws.
        when (data[position]!!.lastDoStatus!!) {
            -1 -> {
                holder.enterView.text = "开始测试"
                holder.enterView.setTextColor(context.resources.getColor(R.color.qbank_c_ffffff))
                holder.enterView.background = context.resources.getDrawable(R.drawable.nqbank_bzt_btn_bg1)
            }
            100 ->
            {
                holder.enterView.text = "查看报告"
                holder.enterView.setTextColor(context.resources.getColor(R.color.qbank_color_vice))
                holder.enterView.background = context.resources.getDrawable(R.drawable.nqbank_bzt_btn_bg3)
            }
            0, 2 ->
            {
                holder.enterView.text = "继续练习"
                holder.enterView.setTextColor(context.resources.getColor(R.color.qbank_color_main))
                holder.enterView.background = context.resources.getDrawable(R.drawable.nqbank_bzt_btn_bg2)

            }
        }
        // The last paper hides the connector lines below it.
        if (position == data.size - 1) {
            holder.centerLine.visibility = View.INVISIBLE
            holder.bottomLine.visibility = View.INVISIBLE
        } else {
            holder.centerLine.visibility = View.VISIBLE
            holder.bottomLine.visibility = View.VISIBLE
        }

        // throttleFirst passes only the first tap in each one-second window; e.g. taps at 0.0 s,
        // 0.4 s and 1.2 s let through the 0.0 s and 1.2 s taps, so a quick double tap launches
        // once.
        com.jakewharton.rxbinding2.view.RxView.clicks(holder.enterView).throttleFirst(1, TimeUnit.SECONDS).
                subscribe {
                    if (LoginFacade.isLogin2()) {
                        // When needVip is false, every logged-in user goes straight to the paper.
                        if (needVip) {//vip 有各种判断
                            if (QbankUserHelper.isVip()) {
                                // Mode 2 plus the paper's current status; the user paper id is
                                // sent as an empty string when absent.
                                val intentBuilder = QbankIntentBuilder(context, 2, data[position]?.lastDoStatus!!)
                                intentBuilder.setQbankId(data[position]!!.id.toString())
                                intentBuilder.setPaperNumber(data[position]!!.lastDoUserPaperId?:"")
                                intentBuilder.launch()

                            } else {
                                // The redeem dialog needs both the stored flag and a non-null
                                // fragmentManager; if either is missing, the consult dialog is
                                // shown instead.
                                if (SPUtils.getInstance("qbank-setting").getBoolean("sp_qbank_have_integral_shop", false) && fragmentManager != null) {
                                    VipDialogHelper.showIntegralRedeemDialog(context, fragmentManager!!)
                                }else {
                                    var commonDialog = CommonDialog(context)
                                    commonDialog.withMessageText("本项目只有VIP成员可以学习哈!")
                                    commonDialog.withStyle(1)
                                    commonDialog.withButtonText("点击咨询")
                                    commonDialog.withTitleIcon(R.drawable.nqbank_dialog_common_consult)
                                    commonDialog.withHideClose(true)
                                    commonDialog.withCancelable(false)
                                    commonDialog.withSingleActionListener(object :CommonDialog.SingleActionListener{
                                        override fun onClick() {
                                            // Consulting starts only when QbankAppInfo reports a
                                            // login, which is a separate check from the
                                            // LoginFacade one above; otherwise a toast reports it
                                            // unavailable.
                                            if (QbankAppInfo.isLogin()){
                                                QbankBroadcaster.startConsult("c_guide_vip")
                                            }else{
                                                Toast.makeText(context,"暂未开通咨询功能",Toast.LENGTH_LONG).show()
                                            }
                                        }
                                    })
                                    commonDialog.show()
                                }
                            }
                        } else {
                            // Same launch as the VIP branch above.
                            val intentBuilder = QbankIntentBuilder(context, 2, data[position]?.lastDoStatus!!)
                            intentBuilder.setQbankId(data[position]!!.id.toString())
                            intentBuilder.setPaperNumber(data[position]!!.lastDoUserPaperId?:"")
                            intentBuilder.launch()
                        }
                    } else {
                        // Logged-out users are sent to login, tagged with this source string,
                        // instead of to the paper.
                        QbankBroadcaster.startLoginFromPosition("r_ztmkzczj_tikuregister")
                    }

                }
    }

    class ChapterTwoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleView: TextView = itemView.findViewById(R.id.qbank_item_chapter_item_two_tv)
        internal var topLine: View = itemView.findViewById(R.id.qbank_item_chapter_item_two_top_line)
        internal var centerLine: View = itemView.findViewById(R.id.qbank_item_chapter_item_two_center_line)
        internal var bottomLine: View = itemView.findViewById(R.id.qbank_item_chapter_item_two_bottom_line)
        var enterView: TextView = itemView.findViewById(R.id.qbank_chapter_item_into_tv)
        var difficultyView: TextView = itemView.findViewById(R.id.qbank_item_chapter_item_two_difficulty)
        var numberView: TextView = itemView.findViewById(R.id.qbank_item_chapter_item_two_number)
    }
}
