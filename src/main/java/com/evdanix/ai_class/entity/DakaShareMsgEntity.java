/*
 * Declares an empty class that nests an empty static class; neither holds fields or methods.
 */
package com.evdanix.ai_class.entity;

public class DakaShareMsgEntity {

    public static class DakaShareContentEntity {
    }
}
