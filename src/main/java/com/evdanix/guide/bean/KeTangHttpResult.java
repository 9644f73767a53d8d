/*
 * Response wrapper for the guide API that stores a numeric code, a message and a payload, and maps
 * the code to the strings that ApiResponse asks for.
 */
package com.evdanix.guide.bean;

import com.evdanix.guide.result.ApiResponse;

public class KeTangHttpResult<T> extends ApiResponse<T> {
    public static int STATE_SUCCESS = 0;
    public static int STATE_FAILURE = 1;
    public static int STATE_EXCEPTION = -1;

    private String message;
    private int code;

    private T data;

    public void setResInfo(T t) {
        this.data = t;
    }

    public void setState(int state) {
        this.code = state;
    }

    public void setStateInfo(String stateInfo) {
        message = stateInfo;
    }

    public T getResInfo() {
        return data;
    }

    public int getState() {
        return code;
    }

    public String getStateInfo() {
        return message;
    }

    @Override
    public String responseCode() {
        // Code 0 gives "code_success", code 1 gives "code_error", and any other value, including
        // -1, gives "code_unknown".
        if (STATE_SUCCESS == code){
            return "code_success";
        } else if (STATE_FAILURE == code){
            return "code_error";
        } else {
            return "code_unknown";
        }
    }

    @Override
    public String getCode() {
        return String.valueOf(code);
    }

    @Override
    public T getData() {
        return data;
    }

    /**
     * Built from the code alone, not from the server message. Code -1 yields the exception text
     * here even though responseCode reports unknown, and an unlisted code such as 5 yields the
     * unknown-error text; getStateInfo returns the server's own message.
     */
    @Override
    public String getMsg() {
        String msg;
        if (STATE_SUCCESS == code) {
            msg = "成功";
        } else if (STATE_FAILURE == code) {
            msg = "失败";
        } else if (STATE_EXCEPTION == code) {
            msg = "异常";
        } else {
            msg = "未知错误";
        }
        return msg;
    }
}
