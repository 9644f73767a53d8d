/*
 * Shows a centred dialog before registration that invites the user to log in and fills in an
 * integral amount fetched from the model. onActivityCreated binds the two buttons, starts the
 * fetch and records in preferences that the integral gift prompt has been shown. The amount
 * arrives in a companion callback, which reaches the view through the companion mView field.
 * onActivityCreated sets mView and onDestroyView clears it, so results that arrive after
 * destruction are dropped.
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

import com.evdanix.frame.LoginFacade
import com.evdanix.integral.R
import com.evdanix.integral.model.IntegralModel
import com.evdanix.tool_core.base.ClickListener
import com.evdanix.tool_core.helper.AppPreferences
import com.evdanix.tool_core.helper.BaseDialogHelper
import com.evdanix.tool_core.helper.BindingClickHelper
import com.evdanix.tool_core.helper.IntentFactory
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks

class IntegralRegisterBeforeDialog : BaseDialogHelper() {


    /**
     * One listener serves both buttons and branches on the clicked view's id. The login button
     * opens the login page only when the user is not logged in, and it dismisses the dialog either
     * way.
     */
    private var registerbeforeClick: ClickListener = object : ClickListener {
        override fun onClick(v:View) {
            when (v.id) {
                R.id.intg_register_before_dialog_go_login -> {
                    if (!LoginFacade.isLogin2()) {
                        val bundle = Bundle()
                        bundle.putString("type", "exampleapp")
                        bundle.putString("task", "finish")
                        bundle.putString("scene", "home_page")
                        bundle.putString("position", "r_xsydzc_homeregister")
                        // 未登录时跳转登录页
                        IntentFactory.jumpToPage(61591, bundle)
                    }
                    dismiss()
                }
                R.id.intg_register_before_dialog_close -> dismiss()
            }

        }
    }


    override fun createView(context: Context?, inflater: LayoutInflater?, container: ViewGroup?): View? {

        return inflater?.inflate(R.layout.intg_activity_register_before_dialog, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val view = view
        if (view != null) {
            mView = this.view
            BindingClickHelper.bindThrottledClick(view.findViewById(R.id.intg_register_before_dialog_go_login),registerbeforeClick)
            BindingClickHelper.bindThrottledClick(view.findViewById(R.id.intg_register_before_dialog_close),registerbeforeClick)

        }
        // The fetch starts on every view creation. Its callback lives in the companion, so all
        // instances share it.
        IntegralModel().fetchRegisteredIntegral(registerIntegralCallBack)
        setCanceledBack(false)
        setCanceledOnTouchOutside(false)
        setGravity(Gravity.CENTER)
        // This is recorded as soon as the view is created, whether or not the fetch succeeds.
        AppPreferences.setShowIntegralGift(true)
    }

    /**
     * Clearing mView first keeps a late callback from writing into a destroyed view, and it
     * releases the companion's hold on that view.
     */
    override fun onDestroyView() {
        mView = null
        super.onDestroyView()
    }



    companion object {

        private var mView: View? = null

        private var manager: FragmentManager? = null
        private var mIntegralNum = ""

        /**
         * Only a numeric string above zero is displayed: "30" sets the text to 30, while null or
         * "0" leave the layout text as it is. A null result still makes mIntegralNum the string
         * "null", and non-numeric data makes parseInt throw NumberFormatException.
         */
        private val registerIntegralCallBack:MVPModelCallbacks<String?> = object : MVPModelCallbacks<String?> {

            override fun onSuccess(data: String?) {
                mIntegralNum = data.toString()
                if (data != null && java.lang.Integer.parseInt(data) > 0) {
                    if (mView != null) {
                        val tv = mView!!.findViewById(R.id.inte_register_before_dialog_num) as TextView?
                        if (tv != null) {
                            tv.text = mIntegralNum
                        }
                    }
                }
            }

            // Errors and exceptions are ignored, so the number text keeps its layout default.
            override fun onError(e:Throwable?) {

            }

            override fun onException(model: BaseModel<*>?) {

            }
        }

        fun show(manager: FragmentManager) {
            this.manager = manager
        }
    }


}
