package com.evdanix.tool_core.entity;

/**
 * The basic information of one sku (subject): its name and the functions it offers, as a text
 * of function codes ("bb" for goods).
 */
public class SingleSkuInfoEntity {
    private int skuId;
    private String name;
    private String function;

    public int getSkuId() {
        return skuId;
    }

    public String getName() {
        return name;
    }

    public String getFunction() {
        return function;
    }
}
