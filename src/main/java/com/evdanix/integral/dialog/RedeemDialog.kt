/*
 * Asks the user to confirm redeeming points for a VIP commodity and submits the exchange.
 * onActivityCreated parses the commodity for the current SKU from a JSON string in preferences,
 * highlights its price in the message, and binds the confirm and cancel labels. Confirming posts
 * the exchange. Depending on the outcome, it then opens a success dialog or a point dialog through
 * the manager saved by show, and dismisses itself. One of the show overloads must be used so that
 * manager is set before a response arrives.
 */
package com.evdanix.integral.dialog

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.evdanix.frame.SkuFacade
import com.evdanix.integral.R
import com.evdanix.integral.dialog.model.IntegralDialogModel
import com.evdanix.integral.entity.IntegraCommdityEntity
import com.evdanix.integral.entity.IntegraVipSkuEntity
import com.evdanix.module_frame.integral.IntegralDialogCallback
import com.evdanix.tool_core.base.ClickListener
import com.evdanix.tool_core.helper.ApplicationsHelper
import com.evdanix.tool_core.helper.AppPreferences
import com.evdanix.tool_core.helper.BaseDialogHelper
import com.evdanix.tool_core.helper.BindingClickHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks
import com.google.gson.Gson

/**
 * 积分兑换vip 兑换dialog
 */
class RedeemDialog : BaseDialogHelper() {
    /**
     * Passed on to the success dialog when set through show(manager, callback).
     */
    var callback: IntegralDialogCallback? = null
    /**
     * Filled in onActivityCreated; if parsing yields null, the confirm click does nothing.
     */
    var vipComm: IntegraVipSkuEntity? = null
    private var manager: FragmentManager? = null
    var tv_cancel: TextView? = null
    var tv_sure: TextView? = null
    var tv_content: TextView? = null

    //确定、取消监听
    var sureClick: ClickListener = object : ClickListener {
        override fun onClick(v: View?) {
            vipComm?.let {
                val dialogModel = IntegralDialogModel()
                // Sends the commodity id and the current SKU id parsed to Int; the two zeros are
                // passed as they stand.
                dialogModel.commodityExchange(it.id, SkuFacade.getSkuId2(ApplicationsHelper.getApplicationContext()).toInt(), 0, 0, object : MVPModelCallbacks<IntegraCommdityEntity> {
                    override fun onSuccess(t: IntegraCommdityEntity?) {
                        if (t != null) {
                            // Uses manager without a null check; without a callback from
                            // show(manager, callback) the success dialog is shown without one.
                            val cb = callback
                            if (cb != null) RedeemSuccessDialog.getInstance()?.show(manager!!, t.changeId, t.commodityId, cb)
                            else RedeemSuccessDialog.getInstance()?.show(manager!!, t.changeId, t.commodityId)
                        }
                        // The dialog closes in every outcome, after any follow-up dialog is shown.
                        dismiss()
                    }

                    override fun onError(e: Throwable?) {
                        IntegralPointDialog.getInstance()?.show(manager!!, IntegralPointDialog.INTEGRAL_FAIL)
                        dismiss()
                    }

                    override fun onException(bm: BaseModel<*>?) {
                        // State 500002 selects INTEGRAL_LAST; every other state selects
                        // INTEGRAL_FAIL.
                        if (bm!!.state != 500002) {
                            IntegralPointDialog.getInstance()?.show(manager!!, IntegralPointDialog.INTEGRAL_FAIL)
                        } else {
                            IntegralPointDialog.getInstance()?.show(manager!!, IntegralPointDialog.INTEGRAL_LAST)
                        }
                        dismiss()
                    }
                })
            }
        }
    }
    var cancelClick: ClickListener = object : ClickListener {
        override fun onClick(v: View?) {
            dismiss()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view?.let {
            tv_cancel = view?.findViewById(R.id.intg_redeem_cancel)
            tv_sure = view?.findViewById(R.id.intg_redeem_sure)
            tv_content = view?.findViewById(R.id.intg_redeem_content)
            val dataStr = AppPreferences.getIntegralVipComm(SkuFacade.getSkuId2(ApplicationsHelper.getApplicationContext()).toInt())
            vipComm = Gson().fromJson(dataStr, IntegraVipSkuEntity::class.java)
            vipComm?.let {
                val string = getString(R.string.intg_dialog_redeem_content, it.money)
                val sp = SpannableString(string)
                // The raw format string, read without arguments, has the same prefix as the
                // formatted text, so its first % marks where the price starts. The span then
                // covers as many characters as the price's string form: a placeholder at index 6
                // with money 300 colors indexes 6 to 8.
                sp.setSpan(ForegroundColorSpan(resources.getColor(R.color.intg_dialog_txt)), getString(R.string.intg_dialog_redeem_content).indexOf("%"), getString(R.string.intg_dialog_redeem_content).indexOf("%") + vipComm!!.money.toString().length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                tv_content?.text = sp
            }
            tv_sure?.text = getString(R.string.intg_dialog_redeem_sure)
            tv_cancel?.text = getString(R.string.intg_dialog_redeem_cancel)
            BindingClickHelper.bindClick(tv_sure, sureClick)
            BindingClickHelper.bindClick(tv_cancel, cancelClick)
        }
        // These run after getInstance's settings, so the shown dialog ignores the back key and
        // outside touches.
        setCanceledBack(false)
        setCanceledOnTouchOutside(false)
        setGravity(Gravity.CENTER)
    }

    override fun createView(context: Context?, inflater: LayoutInflater?, container: ViewGroup?): View {
        return inflater!!.inflate(R.layout.intg_dialog_redeem, container,false)
    }

    companion object {
        fun getInstance(): RedeemDialog? {
            return RedeemDialog().apply {
                setCanceledBack(true)
                setCanceledOnTouchOutside(true)
                setGravity(Gravity.CENTER)
            }
        }
    }

    /**
     * Leaves callback unset; the success dialog is then shown without one.
     */
    fun show(manager: FragmentManager) {
        this.manager = manager
        // Shown with a null tag; manager is saved first because the exchange callbacks show their
        // dialogs through it.
        show(manager, null)
    }

    /**
     * Stores the manager and the callback before showing so that the exchange response can reach
     * both later.
     */
    fun show(manager: FragmentManager, callback: IntegralDialogCallback) {
        this.manager = manager
        this.callback = callback
        show(manager, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
