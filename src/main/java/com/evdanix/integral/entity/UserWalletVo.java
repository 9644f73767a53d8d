/*
 * Carries the wallet balance as a money string read through getMoney.
 */
package com.evdanix.integral.entity;

/**
 * The user's wallet.
 */
public class UserWalletVo {
    private String money;

    public String getMoney() {
        return money;
    }

}
