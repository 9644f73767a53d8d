package com.evdanix.integral.entity;

/**
 * The result of an exchange: the exchange id and the commodity.
 */
public class IntegraCommdityEntity {
    private int changeId;
    private int commodityId;

    public int getChangeId() {
        return changeId;
    }

    public int getCommodityId() {
        return commodityId;
    }

}
