/*
 * Returns what CommonUtils.dp2px gives for the dp value, nothing more.
 */
package com.evdanix.tool_core.utils;

public class DisplayUtils {

    public static int dpToPx(float dp) {
        return CommonUtils.dp2px(dp);
    }
}
