/*
 * Carries one wallet change read-only: its id, remark, type, money as a string, status and change
 * time as a long, with type and status using the codes in the class comment.
 */
package com.evdanix.integral.entity;

/**
 * One change of the wallet: type 1 income, -1 withdrawal (status 1 done, 0 pending, -1 failed).
 */
public class WalletChangeRecordVo {
    private long id;
    private String remark;
    private int type;
    private String money;
    private int status;
    private long changeTime;

    public long getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }

    public int getType() {
        return type;
    }

    public String getMoney() {
        return money;
    }

    public int getStatus() {
        return status;
    }

    public long getChangeTime() {
        return changeTime;
    }

}
