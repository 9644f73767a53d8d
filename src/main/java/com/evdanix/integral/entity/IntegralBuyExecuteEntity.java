/*
 * Getter-only record of one limited-time buy. executeTime is a long and activityState an int, and
 * both are passed on as received, with no conversion here.
 */
package com.evdanix.integral.entity;

/**
 * A limited-time buy of the points center.
 */
public class IntegralBuyExecuteEntity {
    private int id;
    private String commodityName;
    private String picUrl;
    private long executeTime;
    private int activityState;

    public int getId() {
        return id;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public long getExecuteTime() {
        return executeTime;
    }

    public int getActivityState() {
        return activityState;
    }
}
