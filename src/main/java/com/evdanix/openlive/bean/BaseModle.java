package com.evdanix.openlive.bean;

/**
 * Answer of the open-live api: state 0 is success, with the payload in resInfo.
 */
public class BaseModle<T> {
    private int state;
    private String stateInfo;
    private T resInfo;

    public int getState() { return state; }
    public String getStateInfo() { return stateInfo; }
    public T getResInfo() { return resInfo; }

    @Override
    public String toString() {
        return "BaseModle{state=" + state + ", stateInfo='" + stateInfo + "', resInfo=" + resInfo + '}';
    }
}
