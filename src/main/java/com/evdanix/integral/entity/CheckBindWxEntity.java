package com.evdanix.integral.entity;

/**
 * Whether a WeChat account is bound (bind 1).
 */
public class CheckBindWxEntity {
    private int bind;

    public int getBind() {
        return bind;
    }

}
