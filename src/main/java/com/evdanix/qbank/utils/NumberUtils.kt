package com.evdanix.qbank.utils

import java.math.BigDecimal
import java.math.RoundingMode

/** Numbers as the report and list screens show them: at most one decimal, no trailing ".0". */
object NumberUtils {

    @JvmStatic
    fun formatNumber(number: Double): String =
        BigDecimal.valueOf(number).setScale(1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()

    @JvmStatic
    fun format(number: Double): String = formatNumber(number)

    @JvmStatic
    fun formatScore(score: Double): String = formatNumber(score)
}
