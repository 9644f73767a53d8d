/*
 * Shows a centred prompt whose title and confirm text depend on a type code passed to show.
 * Confirm opens the integral centre through the shared callback, and cancel only closes. show
 * stores the manager and the type before displaying. onActivityCreated reads the type: 1 selects
 * the lack texts, 2 selects the fail texts, and any other value keeps the layout's own texts. The
 * cancel label is set in every case.
 */
package com.evdanix.integral.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.evdanix.integral.R
import com.evdanix.module_frame.integral.IntgHelper
import com.evdanix.tool_core.base.ClickListener
import com.evdanix.tool_core.helper.BaseDialogHelper
import com.evdanix.tool_core.helper.BindingClickHelper

//对积分兑换类型提示的dialog
class IntegralPointDialog : BaseDialogHelper() {
    private var tv_title: TextView? = null
    private var tv_sure: TextView? = null
    private var tv_cancel: TextView? = null
    private var manager: FragmentManager? = null
    /**
     * Starts at -1, which matches neither branch, so the layout's default title and confirm text
     * stay unless show supplied 1 or 2.
     */
    private var type = -1

    /**
     * If no callback is registered on IntgHelper, the dialog still closes but does not navigate.
     */
    var sureClick: ClickListener = object : ClickListener {
        override fun onClick(v:View) {
            val intgCallBack = IntgHelper.getInstance().intgCallBack
            if (intgCallBack != null) {
                intgCallBack.jumpIntegralCenterNewActivity(false)

            }
            dismiss()
        }
    }


    var cancelClick: ClickListener = object : ClickListener {
        override fun onClick(v:View) {
            dismiss()
        }
    }

    override fun createView(context: Context?, inflater: LayoutInflater?, container: ViewGroup?): View {

        return inflater!!.inflate(R.layout.intg_dialog_redeempf, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // These run after the settings made in getInstance, so these false values are the last
        // ones set for back and outside-touch cancelling.
        setCanceledBack(false)
        setCanceledOnTouchOutside(false)
        setGravity(Gravity.CENTER)


        if (view == null) {
            return
        }
        tv_title = view?.findViewById<TextView>(R.id.intg_redeempf_title)
        tv_cancel = view?.findViewById<TextView>(R.id.intg_redeempf_cancel)
        tv_sure = view?.findViewById<TextView>(R.id.intg_redeempf_sure)

        // Example: show(manager, INTEGRAL_FAIL) passes type 2, so the title and confirm button
        // take the redeempoints fail strings.
        if (type == 1) {
            if (tv_title != null) {
                tv_title!!.text = getString(R.string.intg_dialog_redeempoints_lack)
            }
            if (tv_sure != null) {
                tv_sure!!.text = getString(R.string.intg_dialog_redeempoints_sure_lack)
            }
        } else if (type == 2) {
            if (tv_title != null) {
                tv_title!!.text = getString(R.string.intg_dialog_redeempoints_fail)
            }
            if (tv_sure != null) {
                tv_sure!!.text = getString(R.string.intg_dialog_redeempoints_sure_fail)
            }
        }
        if (tv_cancel != null) {
            tv_cancel!!.text = getString(R.string.intg_dialog_redeempoints_cancel)
        }


        BindingClickHelper.bindClick(tv_sure, sureClick)
        BindingClickHelper.bindClick(tv_cancel, cancelClick)
    }

    /**
     * The type must be stored before the base show call, because onActivityCreated reads it when
     * the view is built.
     */
    fun show(manager: FragmentManager, type: Int) {
        this.manager = manager
        this.type = type
        show(manager, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {

        /**
         * These are the type codes for show; onActivityCreated compares against the literals 1 and
         * 2, not against these fields.
         */
        var INTEGRAL_LAST = 1
        var INTEGRAL_FAIL = 2

        fun getInstance(): IntegralPointDialog? {
            val dialog = IntegralPointDialog()
            dialog!!.setCanceledBack(true)
            dialog!!.setCanceledOnTouchOutside(true)
            dialog!!.setGravity(Gravity.CENTER)
            return dialog
        }
    }

}
