package com.evdanix.onlineconfig.retrofit;

/**
 * The server's reply envelope: state 0 means success, stateInfo the message, resInfo the payload.
 */
public class BaseModle<T> {
    private int state;
    private String stateInfo;
    private T resInfo;

    public int getState() {
        return state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public T getResInfo() {
        return resInfo;
    }
}
