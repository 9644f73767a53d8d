/*
 * Mutable holder of a state number and optional data for one screen update; message and code are
 * accepted but dropped.
 */
package com.evdanix.onlineconfig.retrofit;

public class ViewState<T>{
    private T data;
    private int state;

    /**
     * The message argument is ignored, as it is in setMessage.
     */
    public ViewState(int state, String message) {
        this.state = state;
    }

    public T getData() {
        return data;
    }

    public int getState() {
        return state;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setState(int state) {
        this.state = state;
    }

    // the message is not kept
    public void setMessage(String message){
    }

    // the code is not kept
    public void setCode(int code){
    }

}
