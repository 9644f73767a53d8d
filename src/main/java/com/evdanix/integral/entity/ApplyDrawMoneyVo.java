package com.evdanix.integral.entity;

/**
 * The result of a withdrawal request.
 */
public class ApplyDrawMoneyVo {
    private int code;

    public int getCode() {
        return code;
    }

}
