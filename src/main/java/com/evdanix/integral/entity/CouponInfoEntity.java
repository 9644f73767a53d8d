package com.evdanix.integral.entity;

/**
 * The user's coupon count and whether to show the red dot (red 1).
 */
public class CouponInfoEntity {
    private int coupon;
    private int red;

    public int getCoupon() {
        return coupon;
    }

    public int getRed() {
        return red;
    }

}
