package com.evdanix.integral.entity;

/**
 * A group of categories (college) in the category picker, with its skus.
 */
public class SkuGroupEntity {
    private int id;
    private String name;
    private boolean select;
    private java.util.List<SkuEntity> duiaSkus;

    public int getId() {
        return id;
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

    public java.util.List<SkuEntity> getDuiaSkus() {
        return duiaSkus;
    }

}
