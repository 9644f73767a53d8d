/*
 * Keeps the daily sign card view and its data in a singleton, so the card can be filled, captured
 * as an image and shown in dialogs. The expected order is initSignView to inflate the layout, then
 * showDailySignCard to populate it, then showDaySignDialog to render it. The entity fields are set
 * from outside beforehand, userSignShareEntity through initSignShareData. The capture runs on a
 * new thread, and the dialog is posted back through BindingClickHelper.
 */
package com.evdanix.integral.helper

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.evdanix.integral.R
import com.evdanix.integral.dialog.DailySignCardDialog
import com.evdanix.integral.dialog.DialogClick
import com.evdanix.integral.dialog.SignSuccessDialog
import com.evdanix.integral.entity.UserIntegralEntity
import com.evdanix.integral.entity.UserSignShareEntity
import com.evdanix.integral.view.DailySignCardView
import com.evdanix.integral.view.SavePicCallBack
import com.evdanix.tool_core.helper.AppPreferences
import com.evdanix.tool_core.helper.ApplicationsHelper
import com.evdanix.tool_core.helper.BindingClickHelper
import com.evdanix.tool_core.helper.ToastUtils

object SignCardHelper {
    var tv_wenan: TextView? = null
    var sign_cardView: View? = null
    var rl_daily_sign_card: RelativeLayout? = null
    var userIntegralEntity: UserIntegralEntity? = null
    var userSignShareEntity: UserSignShareEntity? = null
    var state:Int? = -1

    fun initSignShareData(userSignShareEntity: UserSignShareEntity) {
        this.userSignShareEntity = userSignShareEntity
    }

    /**
     * Inflates the card only once and reuses it on later calls, but looks up the child views again
     * each time and resets the caption from intg_sign_str formatted with the app name.
     */
    fun initSignView(inflater: LayoutInflater) {
        if (sign_cardView == null) {
            sign_cardView = inflater.inflate(R.layout.intg_view_daily_sign_card, null)
        }
        rl_daily_sign_card = sign_cardView?.findViewById<View>(R.id.rl_daily_sign_card) as RelativeLayout
        tv_wenan = sign_cardView?.findViewById<View>(R.id.tv_wenan) as TextView
        val packName = ApplicationsHelper.getContext().resources.getString(R.string.intg_app_name)
        val sign_str = ApplicationsHelper.getContext().resources.getString(R.string.intg_sign_str, packName)
        tv_wenan!!.text = sign_str

    }

    fun showDailySignCard(userSignShareEntity: UserSignShareEntity) {
        Log.e("签到","showDailySignCard:userSignShareEntity"+userSignShareEntity.toString())
        // The passed entity only fills the card; the dialog later reads the separately stored
        // userSignShareEntity instead.
        rl_daily_sign_card = DailySignCardView.initView(rl_daily_sign_card, userSignShareEntity, null)
    }

    fun showDaySignDialog(supportFragmentManager: FragmentManager) {
        // Captures the card off the main thread; on failure it shows a centered toast, and on
        // success it builds the dialog on the main thread.
        Thread {
            DailySignCardView.shareImg(rl_daily_sign_card, "riqianka.png", object : SavePicCallBack {
                override fun onError() {
                    ToastUtils.showCenterToast("查看日签卡失败")
                }

                override fun onSuccess(imgPath: String) {
                    Log.e("签到","showDaySignDialog:userSignShareEntity"+userSignShareEntity?.toString())
                    BindingClickHelper.runOnMainThread(1, BindingClickHelper.MainThreadCallback {
                        val dialog = DailySignCardDialog.getInstance()
                        dialog.setWidth(1f)
                        val integralEntity = userIntegralEntity
                        // Without userIntegralEntity the captured image is never shown and nothing
                        // is reported to the user.
                        if (integralEntity != null) {
                            val signStatus=integralEntity.getUserSignStatus()
                            dialog.setEntity(userSignShareEntity, signStatus, imgPath)
                                    .show(supportFragmentManager, "")
                        }
                    })
                }
            })
        }.start()
    }

    fun showSignSuccessDialog(supportFragmentManager: FragmentManager) {
        // The sign state is saved as true before the dialog appears, so it is stored even if the
        // user never opens the daily card.
        AppPreferences.saveIntegralDakaState(ApplicationsHelper.getContext(),true)
        val dialog = SignSuccessDialog.getInstance()
        dialog.setClick(object : DialogClick {
            override fun click() {
                showDaySignDialog(supportFragmentManager)//打开日签卡
            }
        }).show(supportFragmentManager, "")
    }

}
