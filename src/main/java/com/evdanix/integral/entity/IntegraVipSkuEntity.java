package com.evdanix.integral.entity;

/**
 * The VIP of the current sku that points can buy.
 */
public class IntegraVipSkuEntity {
    private Long id;
    private int money;

    public Long getId() {
        return id;
    }

    public int getMoney() {
        return money;
    }

}
