package com.evdanix.integral.entity;

/**
 * The user's points and sign-in state.
 */
public class UserIntegralEntity {
    private int integral;
    private int userSignStatus;

    public int getIntegral() {
        return integral;
    }

    public int getUserSignStatus() {
        return userSignStatus;
    }

}
