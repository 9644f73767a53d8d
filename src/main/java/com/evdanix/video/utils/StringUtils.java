/*
 * " " and "NULL" count as empty. " null " does not, because the "null" check is made on the
 * untrimmed string.
 */
package com.evdanix.video.utils;

/**
 * 字符串为 null、空串或 "null" 时为空
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s);
    }
}
