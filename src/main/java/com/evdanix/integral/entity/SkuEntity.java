/*
 * Holds one sku of the category picker; its id and name are read-only, and the select flag is the
 * only field setSelect can change.
 */
package com.evdanix.integral.entity;

/**
 * A category (sku) in the category picker.
 */
public class SkuEntity {
    private int skuId;
    private String name;
    private boolean select;

    public int getSkuId() {
        return skuId;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
