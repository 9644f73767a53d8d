/*
 * Holds one shared hexadecimal string in a public static, non-final field.
 */
package com.evdanix.integral.widget;

public class StringConstants {
    public static String hexString="04af853f3325728727b2886b9ea4c23954668158b8234c3721cc99a24bce7cc19f201ee1ce2cf48c9c44e81afeccda7533dd29d5714548ec521f0d90057e28f988";
}
