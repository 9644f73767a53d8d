package com.evdanix.integral.entity;

/**
 * The knowledge VIPs offered for points.
 */
public class IntegralKnowledgeExecuteEntity {
    private java.util.List<IntegralKnowledgeVip> commodityList;

    public java.util.List<IntegralKnowledgeVip> getCommodityList() {
        return commodityList;
    }

}
