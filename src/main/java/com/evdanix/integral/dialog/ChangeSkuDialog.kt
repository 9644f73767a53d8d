/*
 * Shows a centred confirmation dialog with the current and the replacement SKU names. On confirm
 * it reports the chosen SKU id to the shared integral callback and opens the goods-list web page
 * for it. A caller builds it with getInstance and fills it with setSkuInfo before showing it.
 * onActivityCreated then copies those fields into the text views and wires the two buttons.
 */
package com.evdanix.integral.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.evdanix.integral.R
import com.evdanix.module_frame.integral.IntgHelper
import com.evdanix.tool_core.base.ClickListener
import com.evdanix.tool_core.helper.BaseDialogHelper
import com.evdanix.tool_core.helper.BindingClickHelper

import pay.clientZfb.PayClientType
import pay.freelogin.WapJumpUtils

class ChangeSkuDialog : BaseDialogHelper() {
    /**
     * These are plain fields, so setSkuInfo can run before the view exists; they are read only in
     * onActivityCreated, so later changes do not reach a view that is already built.
     */
    var currentSkuName = ""
    var changeSkuName = ""
    var changeSkuId = 0

    override fun createView(context: Context?, inflater: LayoutInflater?, container: ViewGroup?): View {

        return inflater!!.inflate(R.layout.intg_dialog_change_sku, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val view = view
        val tv_current_skuName = view!!.findViewById(R.id.tv_current_skuName) as TextView
        tv_current_skuName.text = currentSkuName
        val tv_change_skuName = view.findViewById(R.id.tv_change_skuName) as TextView
        tv_change_skuName.text = changeSkuName

        BindingClickHelper.bindThrottledClick(view.findViewById(R.id.tv_change),object :ClickListener{
            override fun onClick(v:View) {
                // The !! throws if no callback has been registered on IntgHelper, so one must be
                // set before the user can confirm.
                IntgHelper.getInstance().intgCallBack!!.changeSku(changeSkuId)
                //app跳转到webview兑换商品列表
                WapJumpUtils.jumpToGoodsList(activity, changeSkuId, PayClientType.my.type)
                dismiss()
            }
        })
        BindingClickHelper.bindThrottledClick(view.findViewById(R.id.iv_close),object :ClickListener{
            override fun onClick(v:View) {
                dismiss()
            }
        })

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns this so it can be chained onto getInstance before the dialog is shown.
     */
    fun setSkuInfo(currentSkuName: String, changeSkuName: String, changeSkuId: Int): ChangeSkuDialog {
        this.currentSkuName = currentSkuName
        this.changeSkuName = changeSkuName
        this.changeSkuId = changeSkuId
        return this
    }

    companion object {

        /**
         * Back presses and outside touches are configured not to cancel, leaving the change and
         * close buttons to end the dialog.
         */
        fun getInstance(): ChangeSkuDialog? {
            val dialog = ChangeSkuDialog()
            dialog!!.setCanceledBack(false)
            dialog!!.setCanceledOnTouchOutside(false)
            dialog!!.setGravity(Gravity.CENTER)
            return dialog
        }
    }

}
