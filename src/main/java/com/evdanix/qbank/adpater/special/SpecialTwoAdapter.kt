/*
 * Binds second-level entries that show the name, the last accuracy as a percentage and doCount. It
 * colours the accuracy against passScore and styles the action button from lastDoStatus. Each bind
 * subscribes to throttled clicks on that button; a click checks login through LoginFacade and, in
 * VIP mode, checks QbankUserHelper.isVip(). It then either launches practice through
 * QbankIntentBuilder or shows an integral redeem dialog or a consult dialog, while users who are
 * not logged in are sent to login. context is captured in onCreateViewHolder and used both while
 * binding and inside the click handler.
 */
package com.evdanix.qbank.adpater.special

import android.annotation.SuppressLint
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
import com.evdanix.qbank.bean.special.SpecialListEntity
import com.evdanix.qbank.utils.QbankBroadcaster
import com.evdanix.qbank.utils.StarRatingUtils
import com.evdanix.qbank.utils.VipDialogHelper
import com.evdanix.qbank.view.CommonDialog
import java.util.concurrent.TimeUnit

/**
 * Adapter for second-level entries. passScore sets the accuracy colour threshold, and isVipMode
 * makes starting practice depend on QbankUserHelper.isVip().
 */
class SpecialTwoAdapter(data: ArrayList<SpecialListEntity>, private val passScore: Int, val isVipMode: Boolean, val fragment: FragmentManager?) : RecyclerView.Adapter<SpecialTwoAdapter.SpecialTwoViewHolder>() {
    /**
     * Replacing this list needs a notify call for the rows to match, since getItemCount and
     * binding read it directly.
     */
    var data: ArrayList<SpecialListEntity> = data
    /**
     * Set in onCreateViewHolder before any bind, and kept for the click handlers created during
     * binding.
     */
    private lateinit var context: Context
    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpecialTwoViewHolder {
        context = parent.context
        val item: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.nqbank_item_special_two, parent, false)
        return SpecialTwoViewHolder(item)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: SpecialTwoViewHolder, position: Int) {
        holder.nameText.text = data[position]?.name
        holder.accuracyText.text = "${StarRatingUtils.toScoreText(data[position].lastAccuracy)}%"
        holder.difficultyText.text = data[position].doCount.toString()//难度
        // Accuracy at or below 0 is grey, below passScore red, otherwise the main colour; with
        // passScore 60, values 0, 45 and 60 give grey, red and main.
        if (data[position].lastAccuracy <= 0) {
            holder.accuracyText.setTextColor(context.resources.getColor(R.color.qbank_c_6c6f76))
        } else if (data[position].lastAccuracy < passScore) {
            holder.accuracyText.setTextColor(context.resources.getColor(R.color.qbank_c_f5444b))
        } else if (data[position].lastAccuracy >= passScore) {
            holder.accuracyText.setTextColor(context.resources.getColor(R.color.qbank_color_main))
        }
        // Status 0 and 2 show a continue-practice button, 100 a view-report button and -1 a
        // random-practice button; any other status leaves intoText with whatever text and style
        // were last set on that holder.
        when (data[position].lastDoStatus) {
            0, 2 -> {
                holder.intoText.text = "继续练习"
                holder.intoText.setTextColor(context.resources.getColor(R.color.qbank_color_main))
                holder.intoText.background = context.resources.getDrawable(R.drawable.nqbank_bzt_btn_bg2)
            }
            100 -> {
                holder.intoText.text = "查看报告"
                holder.intoText.setTextColor(context.resources.getColor(R.color.qbank_color_vice))
                holder.intoText.background = context.resources.getDrawable(R.drawable.nqbank_bzt_btn_bg3)
            }
            -1 -> {
                holder.intoText.text = "随机练习"
                holder.intoText.setTextColor(context.resources.getColor(R.color.qbank_c_ffffff))
                holder.intoText.background = context.resources.getDrawable(R.drawable.nqbank_bzt_btn_bg1)
                // Overrides the accuracy colour chosen above, so a -1 entry is grey whatever its
                // lastAccuracy.
                holder.accuracyText.setTextColor(context.resources.getColor(R.color.qbank_c_6c6f76))
            }
        }
        // The last child row hides both of its dividers.
        if (position == data.size - 1) {
            holder.centerLine.visibility = View.INVISIBLE
            holder.bottomLine.visibility = View.INVISIBLE
        } else {
            holder.centerLine.visibility = View.VISIBLE
            holder.bottomLine.visibility = View.VISIBLE
        }

        // throttleFirst passes the first click and drops others for one second, so a quick double
        // tap does not launch twice; position is captured at bind time, and each bind subscribes
        // again without keeping the returned subscription.
        com.jakewharton.rxbinding2.view.RxView.clicks(holder.intoText).throttleFirst(1L, TimeUnit.SECONDS).subscribe {
            //判断是否登录
            if (LoginFacade.isLogin2()) {
                // In VIP mode only VIP users launch practice; the launch steps match those in the
                // non-VIP branch below, so a change to one needs the same change in the other.
                if (isVipMode) {
                    if (QbankUserHelper.isVip()) {
                        val intentBuilder = QbankIntentBuilder(context, 8, data[position].lastDoStatus)
                        // The id is passed as a string, and a null lastDoUserPaperId is sent as an
                        // empty string rather than being skipped.
                        intentBuilder.setQbankId(data[position].id.toString())
                        intentBuilder.setPaperNumber(data[position].lastDoUserPaperId ?: "")
                        intentBuilder.launch()
                    } else {
                        // Reads a flag from the "qbank-setting" preferences, false when absent;
                        // the redeem dialog also needs a FragmentManager, so without one the
                        // consult dialog is shown instead.
                        val haveIntegralShop = SPUtils.getInstance("qbank-setting").getBoolean("sp_qbank_have_integral_shop", false)
                        if (haveIntegralShop && fragment != null) {
                            VipDialogHelper.showIntegralRedeemDialog(context, fragment)
                        } else {
                            // Fallback dialog with a single button whose listener decides between
                            // starting a consult and showing a toast.
                            val dialog = CommonDialog(context)
                            dialog.withMessageText("本项目只有VIP成员可以学习哈!")
                            dialog.withStyle(1)
                            dialog.withButtonText("点击咨询")
                            dialog.withTitleIcon(R.drawable.nqbank_dialog_common_consult)
                            dialog.withHideClose(true)
                            dialog.withCancelable(false)
                            dialog.withSingleActionListener(object : CommonDialog.SingleActionListener {
                                override fun onClick() {
                                    // This checks QbankAppInfo.isLogin(), which is separate from the
                                    // LoginFacade check that led here.
                                    if (QbankAppInfo.isLogin()) {
                                        QbankBroadcaster.startConsult("c_guide_vip")
                                    } else {
                                        Toast.makeText(context, "暂未开通咨询功能", Toast.LENGTH_LONG).show()
                                    }
                                }
                            })
                            dialog.show()
                        }
                    }
                } else {
                    // Without VIP mode, any logged-in user launches practice directly.
                    val intentBuilder = QbankIntentBuilder(context, 8, data[position].lastDoStatus)
                    intentBuilder.setQbankId(data[position].id.toString())
                    intentBuilder.setPaperNumber(data[position].lastDoUserPaperId ?: "")
                    intentBuilder.launch()
                }
            } else {
                //去登录+注册
                QbankBroadcaster.startLoginFromPosition("r_ztmkzczx_tikuregister")
            }
        }
    }


    class SpecialTwoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById(R.id.qbank_item_special_item_two_tv)
        val topLine: View = itemView.findViewById(R.id.qbank_item_special_item_two_top_line)
        val centerLine: View = itemView.findViewById(R.id.qbank_item_special_item_two_center_line)
        val bottomLine: View = itemView.findViewById(R.id.qbank_item_special_item_two_bottom_line)
        val intoText: TextView = itemView.findViewById(R.id.qbank_special_item_into_tv)
        val difficultyText: TextView = itemView.findViewById(R.id.qbank_item_special_item_two_difficulty)
        val accuracyText: TextView = itemView.findViewById(R.id.qbank_item_special_item_two_accuracy)
    }
}
