package com.evdanix.tool_core.callback;

/**
 * Outcome of a request: the data with the caller's operation id, no data, or no network.
 */
public interface NetCallback<T> {
    void successCallBack(T t, int operatorId, boolean b);

    void noDataCallBack(int operatorId, boolean b);

    void noNetCallBack(int operatorId, boolean b);
}
