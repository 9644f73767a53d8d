package com.example.duia_customerService;

/**
 * Build settings of the customer-service module. jlt: the app is the jlt build, whose chat
 * positions are reported with the "jlt_" prefix.
 */
public final class BuildConfig {
    public static final boolean jlt = false;
}
