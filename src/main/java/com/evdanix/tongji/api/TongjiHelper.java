/*
 * Reports a sign-in to MobclickAgent, with the user id as a decimal string.
 */
package com.evdanix.tongji.api;

import com.umeng.analytics.MobclickAgent;

/**
 * Login statistics: who signed in.
 */
public class TongjiHelper {
    public static void reportLogin(int userId, String scene, String position) {
        MobclickAgent.onProfileSignIn(String.valueOf(userId));
    }
}
