package com.evdanix.integral.entity;

/**
 * The answer of sending or checking a withdrawal SMS code.
 */
public class IntegralVerCodeEntity {
    private int code;

    public int getCode() {
        return code;
    }

}
