package com.evdanix.integral.entity;

/**
 * The result of binding a WeChat account for cash.
 */
public class WeChatBindResult {
    private int code;

    public int getCode() {
        return code;
    }

}
