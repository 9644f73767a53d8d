package com.evdanix.integral.entity;

/**
 * What the daily sign-in card shows.
 */
public class UserSignShareEntity {
    private int signDays;
    private String content;

    public int getSignDays() {
        return signDays;
    }

    public String getContent() {
        return content;
    }

}
