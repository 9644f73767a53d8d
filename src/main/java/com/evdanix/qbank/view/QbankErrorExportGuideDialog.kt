/*
 * Shows a title-less guide dialog on a transparent window, with a link to
 * QbankWrongTopicSetActivity on page 1 and a close view. A tap on the link builds the Intent
 * first. If LoginFacade.isLogin2() is true, it starts the activity and dismisses. Otherwise it
 * starts login and keeps the Intent, and onResume later starts it once isLogin2() is true.
 */
package com.evdanix.qbank.view

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.evdanix.frame.LoginFacade
import com.evdanix.qbank.R
import com.evdanix.qbank.ui.wrongset.QbankWrongTopicSetActivity
import com.evdanix.qbank.utils.QbankBroadcaster

class QbankErrorExportGuideDialog : DialogFragment() {
    lateinit var mView: View
    lateinit var tv_to_error_list: TextView
    lateinit var v_close: View
    /**
     * Pending navigation: it stays set only after a tap while isLogin2() is false, until a resume
     * finds it true.
     */
    var intent: Intent? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Window setup is done here, when the dialog already exists; no title and a transparent
        // background leave only the inflated layout drawn.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.setCanceledOnTouchOutside(true)
        mView = inflater.inflate(R.layout.nqbank_error_export_guide_diglog, container)!!
        return mView
    }


    /**
     * Views are looked up here, after onCreateView has assigned mView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    private fun initView() {
        tv_to_error_list = mView.findViewById(R.id.tv_to_error_list);
        v_close = mView.findViewById(R.id.v_close);
        tv_to_error_list.setOnClickListener { view ->
            intent = Intent(context, QbankWrongTopicSetActivity::class.java)
            intent?.putExtra("currentPage", 1)
            if (LoginFacade.isLogin2()) {
                context?.startActivity(intent)
                // Cleared so a later resume does not open the screen a second time.
                intent = null
                dismiss()
            } else {
                //去登录
                QbankBroadcaster.startLoginFromPosition("r_tiku")
            }
        }
        v_close.setOnClickListener { view -> dismiss() }
    }

    override fun onResume() {
        super.onResume()
        // Completes a deferred tap: on returning with isLogin2() true, the saved Intent is started
        // once, cleared, and the dialog closes.
        if (intent != null && LoginFacade.isLogin2()) {
            context?.startActivity(intent)
            intent = null
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
