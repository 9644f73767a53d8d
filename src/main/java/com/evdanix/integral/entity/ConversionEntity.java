package com.evdanix.integral.entity;

/**
 * The result of exchanging points for a ticket.
 */
public class ConversionEntity {
    private int state;

    public int getState() {
        return state;
    }

}
