/*
 * Holds the last statistics profile that was set, as a string array readable through getUserInfo.
 */
package com.evdanix.tongji.api;

/**
 * Statistics user profile, set after a registration.
 */
public class TongjiUserHelper {
    /**
     * Empty until setUserInfo runs. After that it has ten entries in parameter order, with userId
     * first as a decimal string.
     */
    private static String[] userInfo = new String[0];

    public static void setUserInfo(int userId, String mobile, String email, String studentName, String userName,
                                   String sku, String scene, String position, String chatId, String optionIds) {
        userInfo = new String[]{String.valueOf(userId), mobile, email, studentName, userName, sku, scene, position, chatId, optionIds};
    }

    public static String[] getUserInfo() {
        return userInfo;
    }
}
