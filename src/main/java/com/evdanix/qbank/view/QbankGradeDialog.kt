/*
 * A dialog that asks for a numeric grade no larger than a maximum passed in the "max_num"
 * argument. onCreateView reads the arguments and inflates the layout. onActivityCreated then calls
 * initView, which needs both mView and maxNum to be set already. On confirm, empty input counts as
 * "0", and a value above the maximum shows a toast and keeps the dialog open. Otherwise the text
 * goes to the listener and the dialog closes, while a text watcher keeps the input to at most one
 * digit after the decimal point.
 */
package com.evdanix.qbank.view

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.evdanix.qbank.R

class QbankGradeDialog : DialogFragment() {
    lateinit var tvFinish: TextView
    lateinit var tvCancel: TextView
    lateinit var tvMaxNum: TextView
    lateinit var etGrade: EditText
    lateinit var mView:View
    /**
     * Stays 0.0 when no arguments are given, so any positive entry is then rejected.
     */
    var maxNum: Double = 0.0
        private set
    var listener: OnGradeBackListener? = null
        private set

    private fun initView() {
        tvFinish = mView.findViewById(R.id.tv_finish)
        tvCancel = mView.findViewById(R.id.tv_cancel)
        etGrade = mView.findViewById(R.id.et_grade)
        tvMaxNum = mView.findViewById(R.id.tv_max_num)
        tvMaxNum.text = "(最大分为${maxNum}分)"

        tvFinish.setOnClickListener {
            var s = etGrade.text.toString()
            if (s.isEmpty()) {
                s = "0"
            }

            // Example: with maxNum 10.0, input "10.5" parses to 10.5, shows the toast and leaves
            // the dialog open.
            if (s.toDouble() > maxNum) {
                Toast.makeText(activity, "超过最大分值", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            listener?.let {
                // Only the exact text "0." is normalised, while values such as "5." are passed on
                // unchanged.
                if (s == "0.") s = "0"
                it.onGradeSelected(s)
            }
            // Closes the dialog whether or not a listener was set.
            dismiss()
        }

        tvCancel.setOnClickListener {
            dismiss()
        }

        etGrade.addTextChangedListener(object :TextWatcher{
            /**
             * 小数点后只允许输入一位
             */
            override fun afterTextChanged(editable: Editable?) {
                if (editable.toString() == ".") {
                    // Setting the text runs this watcher again with "0.", which then passes the
                    // checks below.
                    etGrade.setText("0.")
                    etGrade.setSelection(2)
                }
                val s = editable.toString()
                val dotIndex = s.indexOf(".")
                // Skips trimming when there is no dot or the text starts with one.
                if (dotIndex <= 0)  return
                // Example: "3.45" has dotIndex 1 and 2 digits after it, so index 3 is deleted,
                // leaving "3.4". The delete runs the watcher again, so a longer pasted tail is
                // trimmed one character per pass.
                if (s.length - dotIndex - 1 > 1) {
                    editable!!.delete(dotIndex + 2, dotIndex + 3)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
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
            maxNum = it.getDouble("max_num")
        }
        // The title feature is requested before the inflated view is returned to the dialog.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent window background leaves only the layout's own drawing visible.
        dialog!!.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog!!.setCanceledOnTouchOutside(true)
        mView = inflater.inflate(R.layout.nqbank_dialog_grade,container)!!
        return mView
    }

    /**
     * Same effect as setOnGradeBackListener, but also accepts null to clear the listener.
     */
    fun setOnGradeBackLis(g:OnGradeBackListener?){
         listener = g
    }

    fun setOnGradeBackListener(lis:OnGradeBackListener){
        listener = lis
    }

    interface OnGradeBackListener{
        fun onGradeSelected(grade:String)
    }
}
