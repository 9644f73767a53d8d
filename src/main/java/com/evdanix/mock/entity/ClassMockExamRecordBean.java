package com.evdanix.mock.entity;

/**
 * A user's answer record for one mock exam, under the server's short field names: c is the mock exam
 * id, g the record state (0 not started, 2 or 4 in progress, 100 handed in) and i the user paper id.
 */
public class ClassMockExamRecordBean {
    private long c;
    private int g;
    private String i;

    public long getC() {
        return c;
    }

    public int getG() {
        return g;
    }

    public String getI() {
        return i;
    }
}
