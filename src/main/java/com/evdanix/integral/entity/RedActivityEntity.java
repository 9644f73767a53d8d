/*
 * Carries one red-envelope activity's id, state and share points; the envelope dialog opens on its
 * running page only when state is 1.
 */
package com.evdanix.integral.entity;

/**
 * A red-envelope activity (state 1 running).
 */
public class RedActivityEntity {
    private int id;
    private int state;
    private int shareIntegral;

    public int getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public int getShareIntegral() {
        return shareIntegral;
    }

}
