/*
 * Carries one knowledge VIP's id, name and money amount, exposed only through getters with no
 * setters.
 */
package com.evdanix.integral.entity;

/**
 * A knowledge VIP offered for points.
 */
public class IntegralKnowledgeVip {
    private int id;
    private String name;
    private int money;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getMoney() {
        return money;
    }
}
