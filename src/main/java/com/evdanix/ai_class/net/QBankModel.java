package com.evdanix.ai_class.net;

/**
 * The question-bank service's envelope: status 200 is success, with the payload in data.
 */
public class QBankModel<T> {
    private int status;
    private T data;

    public int getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
