/*
 * Getter-only commodity record whose id is an int but whose actId is kept as a String.
 */
package com.evdanix.integral.entity;

/**
 * A points commodity.
 */
public class CommodityInfoEntity {
    private int id;
    private String name;
    private String actId;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getActId() {
        return actId;
    }

}
