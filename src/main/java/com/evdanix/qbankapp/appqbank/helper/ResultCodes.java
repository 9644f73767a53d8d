package com.evdanix.qbankapp.appqbank.helper;

/**
 * code码
 */

public class ResultCodes {
    /**
     * These fields are not final, so any code can reassign them.
     */
    public static int CODE_1030 = 1030;
    public static int CODE_1023 = 1023;
    public static int CODE_1013 = 1013;
    public static int CODE_1031 = 1031;
    /** No particular chat route: the current exam category's chat. */
    public static int CODE_RESULT_DEFAULT = 0;
}
