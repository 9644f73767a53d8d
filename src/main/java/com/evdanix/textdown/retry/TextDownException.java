/*
 * Runtime exception for bad download data, built from a message or a code. Only NO_DATA has its
 * own text, and any other code gets the generic "error".
 */
package com.evdanix.textdown.retry;

/**
 * @DESC 数据有问题
 */

public class TextDownException extends RuntimeException {

    public TextDownException(String detailMessage) {
        super(detailMessage);
    }

    public static final int NO_DATA = 2;

    public TextDownException(int code) {
        this(messageFor(code));
    }

    private static String messageFor(int code) {
        switch (code) {
            case NO_DATA:
                return "无数据";
            default:
                return "error";
        }
    }
}
