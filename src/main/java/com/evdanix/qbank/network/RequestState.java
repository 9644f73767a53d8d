/*
 * A mutable holder for a request's progress: state (2 loading, 1 success, 0 fail, as set by
 * BaseModleObserver), message, code and data. The constructor does not set code, so it stays 0
 * until a failure sets it.
 */
package com.evdanix.qbank.network;

public class RequestState<T> {

    private String message;
    private int state;
    private int code;
    private T data;

    public RequestState(int state, String message) {
        this.state = state;
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public int getState() {
        return state;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
