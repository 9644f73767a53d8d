/*
 * A single-field bean for the count returned by consultCount; the public field and the accessors
 * refer to the same value.
 */
package com.evdanix.video.bean;

/**
 * 课程的咨询人数
 */
public class ConsultBean {
    public int count;

    public ConsultBean() {
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
