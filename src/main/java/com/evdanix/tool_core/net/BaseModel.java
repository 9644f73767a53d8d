package com.evdanix.tool_core.net;

/**
 * The envelope every API answer comes in: state 0 is success, with the payload in resInfo;
 * any other state is a server-side refusal described by stateInfo.
 */
public class BaseModel<T> {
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
