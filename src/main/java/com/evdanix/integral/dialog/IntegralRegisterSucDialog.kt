/*
 * Shows a centred dialog after registration that reports the integral amount fetched from the
 * model and offers a button to the integral centre. onActivityCreated binds both buttons, starts
 * the fetch and clears the integralRegistered preference flag. The result is written through a
 * companion callback into the view held in the companion's mView. onDestroyView clears mView, so a
 * late result is ignored.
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
import com.evdanix.integral.model.IntegralModel
import com.evdanix.module_frame.integral.IntgHelper
import com.evdanix.tool_core.base.ClickListener
import com.evdanix.tool_core.helper.AppPreferences
import com.evdanix.tool_core.helper.BaseDialogHelper
import com.evdanix.tool_core.helper.BindingClickHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks

class IntegralRegisterSucDialog : BaseDialogHelper() {

    /**
     * Both buttons share this listener. The centre button navigates only when IntgHelper has a
     * callback registered, and both paths dismiss the dialog.
     */
    private var registerSucClick: ClickListener = object : ClickListener {
        override fun onClick(v:View) {
            when (v.id) {
                R.id.intg_register_suc_dialog_go_center -> {
                    val intgCallBack = IntgHelper.getInstance().intgCallBack
                    if (intgCallBack != null) {
                        intgCallBack.jumpIntegralCenterNewActivity(false)
                    }
                    dismiss()
                }
                R.id.intg_register_suc_dialog_close -> dismiss()
            }
        }
    }


    override fun createView(context: Context?, inflater: LayoutInflater?, container: ViewGroup?): View? {
        return inflater?.inflate(R.layout.intg_activity_register_suc_dialog, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val view = view
        if (view != null) {
            mView = this.view
            BindingClickHelper.bindThrottledClick(view.findViewById(R.id.intg_register_suc_dialog_go_center),registerSucClick)
            BindingClickHelper.bindThrottledClick(view.findViewById(R.id.intg_register_suc_dialog_close),registerSucClick)

        }
        // The fetch starts on each view creation. The shared companion callback fills whichever
        // view mView points to when the result arrives.
        IntegralModel().fetchRegisteredIntegral(registerIntegralCallBack)
        setCanceledBack(false)
        setCanceledOnTouchOutside(false)
        setGravity(Gravity.CENTER)
        // The flag is cleared once the view is created, whether or not the fetch succeeds.
        AppPreferences.integralRegistered = false
    }

    override fun onDestroyView() {
        mView = null
        super.onDestroyView()
    }





    companion object {

        private var mView: View? = null

        private var manager: FragmentManager? = null
        private var mIntegralNum = ""

        /**
         * For data "50" the number view shows 50. Null, "0" or a negative value leave the text
         * unchanged, and non-numeric data makes parseInt throw.
         */
        private val registerIntegralCallBack:MVPModelCallbacks<String?> = object : MVPModelCallbacks<String?> {

            override fun onSuccess(data: String?) {
                mIntegralNum = data.toString()
                if (data != null && java.lang.Integer.parseInt(data) > 0) {
                    if (mView != null) {
                        val tv = mView!!.findViewById(R.id.inte_register_suc_dialog_num) as TextView?
                        if (tv != null) {
                            tv.text = mIntegralNum
                        }
                    }
                }
            }

            // Failures are ignored, leaving the layout's default number text.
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
