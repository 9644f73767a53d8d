/*
 * Shows a centered dialog fragment with canceledBack and canceledOnTouchOutside set to false,
 * created through newInstance. A flag in the companion object is shared by all instances and keeps
 * a second one from showing while one is up: show sets it, and both dismiss overrides and
 * onDestroy clear it. The close icon only dismisses. The care button dismisses and then calls
 * GhsWxMiniManager.fetchMiniProgramOriginalId with the fragment's context.
 */
package com.evdanix.qbankapp.appqbank.view

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.evdanix.qbankapp.appqbank.R
import com.evdanix.qbankapp.appqbank.helper.GhsWxMiniManager
import com.evdanix.tool_core.base.ClickListener
import com.evdanix.tool_core.helper.BaseDialogHelper
import com.evdanix.tool_core.helper.BindingClickHelper

class GhsWxMiniDialog : BaseDialogHelper(), ClickListener {

    companion object {
        //同一时间只显示一个弹窗
        private var isShown = false
        fun newInstance(
            scene: String,
            position: String
        ): GhsWxMiniDialog {
            val ghsDialog = GhsWxMiniDialog()
            ghsDialog.canceledBack = false
            ghsDialog.canceledOnTouchOutside = false
            ghsDialog.gravity = Gravity.CENTER
            ghsDialog.setScene(scene)
            ghsDialog.setPosition(position)
            return ghsDialog
        }
    }

    private var scene: String = ""
    fun setScene(scene: String) {
        this.scene = scene
    }

    private var position: String = ""
    fun setPosition(position: String) {
        this.position = position
    }


    override fun createView(
        context: Context?,
        inflater: LayoutInflater?,
        container: ViewGroup?
    ): View {
        return inflater!!.inflate(R.layout.aqbank_dialog_ghs_wx_mini, container, false)
    }

    /**
     * Click bindings are made here, after the view has been created, and both views route to this
     * fragment's onClick.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        BindingClickHelper.bindClick(view?.findViewById(R.id.iv_vip_tip_close), this@GhsWxMiniDialog)
        BindingClickHelper.bindClick(view?.findViewById(R.id.tv_care_btn), this@GhsWxMiniDialog)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_vip_tip_close -> {
                dismissAllowingStateLoss()
            }
            R.id.tv_care_btn -> {
                dismissAllowingStateLoss()
                // The !! on context throws if the fragment is already detached when the tap
                // arrives.
                GhsWxMiniManager.fetchMiniProgramOriginalId(context!!)
            }
        }
    }

    /**
     * Ignored while isShown is true; the flag is cleared by the two dismiss overrides below and
     * when the dialog is destroyed other than for a configuration change.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        if (!isShown) {
            super.show(manager, tag)
            isShown = true
        }
    }

    /**
     * Both dismiss paths clear the shared flag so that a later show call is accepted again.
     */
    override fun dismiss() {
        super.dismiss()
        isShown = false
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        isShown = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // On a configuration change the fragment is recreated and stays on screen, so the flag is
        // kept true. Otherwise the dialog is really gone and the flag is cleared.
        if (activity?.isChangingConfigurations != true) {
            isShown = false
        }
    }

}
