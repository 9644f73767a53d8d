package com.evdanix.mock.entity;

/**
 * What the AI mock click statistic reports: the sku, the user and where the click came from.
 */
public class AIMockStatisticRequestEntity {
    public int skuCode;
    public String userId;
    public String activityUid;
    public String buryPosition;
}
