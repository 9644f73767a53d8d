/*
 * Builds a custom toast view that names a completed task and its integral reward, then shows it
 * centred for the long duration through ToastUtils.
 */
package com.evdanix.integral.widget

import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.evdanix.integral.R
import com.evdanix.tool_core.helper.ApplicationsHelper
import com.evdanix.tool_core.helper.ToastUtils

internal class IntegralToast {

    companion object {

        fun showTaskToast(taskname: String?, intgValue: Int?) {
            val view = View.inflate(ApplicationsHelper.context(), R.layout.intg_toast_get, null)
            if (view != null) {
                val tv_intg_title = view.findViewById(R.id.tv_intg_title) as TextView
                tv_intg_title.text = ("恭喜!" + taskname + " 任务完成")
                val tv_intg_num = view.findViewById(R.id.tv_intg_num) as TextView
                // A null intgValue is shown as the text null.
                tv_intg_num.text = intgValue.toString()
                // Gravity and the custom view are set on ToastUtils before showToast, which gets
                // an empty message because the custom view carries the text.
                ToastUtils.setGravityOffset(Gravity.CENTER, 0, 0)
                ToastUtils.setCustomView(view)
                ToastUtils.showToast("", Toast.LENGTH_LONG)
            }
        }
    }
}
