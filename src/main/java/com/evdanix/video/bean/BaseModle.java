/*
 * Holds one reply's status code, message and payload of type T. The fields have getters only, so
 * callers check getState before using getResInfo.
 */
package com.evdanix.video.bean;

/**
 * 视频接口的返回：state 0 成功，stateInfo 提示，resInfo 数据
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
