package com.evdanix.integral.entity;

/**
 * The answer of the withdrawal check: code 0 allows it with the validate ticket.
 */
public class DrawMoneyCheckVo {
    private int code;
    private String validateTicket;

    public int getCode() {
        return code;
    }

    public String getValidateTicket() {
        return validateTicket;
    }

}
