/*
 * Formats numbers so whole values lose their fraction: "3.0" and 3.0 both give "3", 2.5 gives
 * "2.5", and null or empty text gives "0".
 */
package com.evdanix.integral.widget;

import android.text.TextUtils;

public class NumberUtils {
    public static String formatNumber(String num) {
        double number = TextUtils.isEmpty(num) ? 0D : Double.parseDouble(num);
        if (Math.round(number) - number == 0) {
            return String.valueOf((long) number);
        }
        return String.valueOf(number);

    }

    public static String formatNumber(double number) {
        if (Math.round(number) - number == 0) {
            return String.valueOf((long) number);
        }
        return String.valueOf(number);
    }
}
