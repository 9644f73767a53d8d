/*
 * Shows a bottom sheet in a custom theme that stays open on outside taps and ignores Back, so only
 * the close icon dismisses it. Tapping the main layout calls
 * GhsWxMiniManager.fetchMiniProgramOriginalId with the activity and 2, and leaves the sheet open.
 */
package com.evdanix.qbankapp.appqbank.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evdanix.qbankapp.appqbank.R
import com.evdanix.qbankapp.appqbank.helper.GhsWxMiniManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class YYGhsWxMiniDialog : BottomSheetDialogFragment() {

    companion object {
        fun newInstance(): YYGhsWxMiniDialog {
            return YYGhsWxMiniDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the fragment builds its dialog, so that the
        // theme applies.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The dialog already exists when onCreateView runs for a fragment shown as a dialog, which
        // the !! relies on.
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setOnKeyListener(BackKeyListener) //监听返回键
        return inflater.inflate(R.layout.aqbank_dialog_yy_ghs_wx_mini, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        view.findViewById<ConstraintLayout>(R.id.cl_dialog).setOnClickListener {
            // requireActivity throws if the fragment has been detached when the tap is handled.
            GhsWxMiniManager.fetchMiniProgramOriginalId(requireActivity(), 2)
        }
    }

}
