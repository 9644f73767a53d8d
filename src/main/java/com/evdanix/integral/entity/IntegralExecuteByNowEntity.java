/*
 * Getter-only pair of the running buy's commodity name and its long executeTime.
 */
package com.evdanix.integral.entity;

/**
 * The limited-time buy running now.
 */
public class IntegralExecuteByNowEntity {
    private String commodityName;
    private long executeTime;

    public String getCommodityName() {
        return commodityName;
    }

    public long getExecuteTime() {
        return executeTime;
    }

}
