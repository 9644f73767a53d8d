/*
 * Holds one int with a getter and setter; a new event's state is 0, which means portrait under
 * that scheme.
 */
package com.evdanix.videotransfer.entity;

/**
 * 横竖屏切换事件：state 1 横屏，0 竖屏
 */
public class ScreenOrientationEvent {
    public int state;

    public ScreenOrientationEvent() {
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
