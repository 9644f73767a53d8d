/*
 * A dialog showing a point's text and a star rating, both read in onCreateView from the
 * "key_point" and "key_ponitFrequency" arguments. initView runs from onActivityCreated, after the
 * view has been inflated, and binds those values. Tapping the content or outside the dialog closes
 * it.
 */
package com.evdanix.qbank.view

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.evdanix.qbank.R

class QbankPointInfoDialog : DialogFragment() {
    lateinit var mView:View
    private var point = ""
    /**
     * Copied straight into the RatingBar, so 3 shows three stars.
     */
    private var frequency = 0
    lateinit var tvPoint:TextView
    lateinit var rbLev: RatingBar
    private fun initView() {
        tvPoint = mView.findViewById(R.id.tv_point)
        rbLev = mView.findViewById(R.id.rb_lev)
        tvPoint.text = point
        rbLev.rating = frequency.toFloat()

        mView.setOnClickListener {
            dismiss()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        arguments?.let {
            // A missing string leaves the text empty, and a missing int gives 0 stars.
            point = it.getString("key_point") ?: ""
            frequency = it.getInt("key_ponitFrequency")
        }
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog!!.setCanceledOnTouchOutside(true)
        mView = inflater.inflate(R.layout.nqbank_dialog_pint_frequency,container)!!
        return mView
    }
}
