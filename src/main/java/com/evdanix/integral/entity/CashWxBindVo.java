package com.evdanix.integral.entity;

/**
 * The WeChat account bound for cash.
 */
public class CashWxBindVo {
    private String nickName;
    private String openId;

    public String getNickName() {
        return nickName;
    }

    public String getOpenId() {
        return openId;
    }

}
