/*
 * Shows three counters, for time used, errors and answers. initViews binds their text views after
 * inflating the layout, and setCounts writes the formatted values into them.
 */
package com.evdanix.qbank.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.evdanix.qbank.R

class QbankAnswerInfoView : FrameLayout {

    lateinit var tv_titlt_use_time: TextView
    lateinit var tv_error_count: TextView
    lateinit var tv_answer_count: TextView


    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    private fun initViews(context: Context) {
        // With attachToRoot set to true, the layout's children become this frame's children, so
        // findViewById on this view finds them.
        LayoutInflater.from(context).inflate(R.layout.nqbank_answer_info_view, this, true)
        tv_titlt_use_time = findViewById(R.id.tv_titlt_use_time)
        tv_error_count = findViewById(R.id.tv_error_count)
        tv_answer_count = findViewById(R.id.tv_answer_count)
    }


    /** Shows the counters, capping the time at 999+ and the counts at 99+. */
    fun setCounts(time: Long, errorCount: Long, answerCount: Long) {
        // The check is strictly greater than, so 999 shows "999" and 1000 shows "999+". Negative
        // values are not capped, so -5 shows "-5".
        if (time > 999) {
            tv_titlt_use_time.text = "999+"
        } else {
            tv_titlt_use_time.text = time.toString() + ""
        }
        // The error and answer counts use a bound of 99: 99 shows "99" and 100 shows "99+".
        if (errorCount > 99) {
            tv_error_count.text = "99+"
        } else {
            tv_error_count.text = errorCount.toString() + ""
        }
        if (answerCount > 99) {
            tv_answer_count.text = "99+"
        } else {
            tv_answer_count.text = answerCount.toString() + ""
        }
    }
}
