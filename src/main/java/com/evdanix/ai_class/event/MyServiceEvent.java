package com.evdanix.ai_class.event;

/**
 * Posted when a "my services" entry is chosen; the code names the entry's action for the course
 * home to carry out.
 */
public class MyServiceEvent {
    private int code;

    public MyServiceEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
