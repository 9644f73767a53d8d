package com.evdanix.library.duia_utils;

/**
 * String helpers.
 */
public class StringUtil {

    /** The parts joined in order, with nothing between them. */
    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
