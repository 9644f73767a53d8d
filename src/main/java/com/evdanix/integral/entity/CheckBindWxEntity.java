/*
 * Getter-only result of the WeChat bind check. Nothing here sets its fields, so they keep 0 and
 * null unless filled from outside.
 */
package com.evdanix.integral.entity;

/**
 * Whether a WeChat account is bound (bind 1).
 */
public class CheckBindWxEntity {
    private int bind;
    private String nickName;
    private String account;

    public int getBind() {
        return bind;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAccount() {
        return account;
    }

}
