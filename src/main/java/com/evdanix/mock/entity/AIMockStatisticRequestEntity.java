package com.evdanix.mock.entity;

/**
 * What a mock-exam tracking upload carries: the sku, the user, and where the click came from.
 */
public class AIMockStatisticRequestEntity {
    public int skuCode;
    public String userId;
    public String buryPosition;
    public String activityUid;
}
