package com.evdanix.qbank.view

import com.evdanix.qbank.utils.StarRatingUtils
import com.github.mikephil.charting.formatter.ValueFormatter

/** The accuracy chart's point labels: "85%". */
class ChartValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = StarRatingUtils.toScoreText(value.toDouble()) + "%"
}
