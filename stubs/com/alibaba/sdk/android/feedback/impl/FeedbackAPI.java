// Stand-in for Alibaba's feedback SDK (com.alibaba.sdk.android.feedback, not on Maven Central):
// keeps the contact info the app sets and counts the feedback pages opened.
package com.alibaba.sdk.android.feedback.impl;

import org.json.JSONObject;

public class FeedbackAPI {
    public static JSONObject appExtInfo;
    public static int opened;
    public static boolean translucent;

    public static void setAppExtInfo(JSONObject info) {
        appExtInfo = info;
    }

    public static void openFeedbackActivity() {
        opened++;
    }

    public static void setTranslucent(boolean value) {
        translucent = value;
    }
}
