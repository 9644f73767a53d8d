/*
 * Wraps a single int count, fixed at construction.
 */
package com.evdanix.guide.visibility;

/**
 * @Description: 引导
 */
public class ShowCount {
    private int value = 0;

    public ShowCount(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
