package com.evdanix.integral.entity;

/**
 * The result of opening a red envelope: state 1 got money, 0 none left.
 */
public class RobEntity {
    private int state;
    private String money;

    public int getState() {
        return state;
    }

    public String getMoney() {
        return money;
    }

}
