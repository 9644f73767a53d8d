/*
 * Holds one hot e-book offered for points: its id, name, cover picture URL and money amount, all
 * read-only through getters with no setters.
 */
package com.evdanix.integral.entity;

/**
 * A hot e-book offered for points.
 */
public class IntegralHotBooksEntity {
    private int id;
    private String name;
    private String eBookPicUrl;
    private int money;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String geteBookPicUrl() {
        return eBookPicUrl;
    }

    public int getMoney() {
        return money;
    }
}
