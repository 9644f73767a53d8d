/*
 * Carries a server response code beside the message; getLocalizedMessage returns that code, while
 * getMessage still returns the message text.
 */
package com.evdanix.guide.result;

/**
 * @Description: 引导
 */
public class ApiException extends Exception {
    private String mCode;

    public ApiException(String code, String message) {
        super(message);
        mCode = code;
    }

    public String getCode() {
        return mCode;
    }


    @Override
    public String getLocalizedMessage() {
        return mCode;
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }
}
