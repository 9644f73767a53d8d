// Stand-in for the JiGuang JVerification one-key login SDK (cn.jiguang.verifysdk), which no
// registry here serves. No carrier is reachable: checkVerifyEnable answers false and loginAuth
// answers failure code 6001, unless a test sets verifyEnable and nextCode/nextContent.
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {
    public static boolean verifyEnable = false;
    public static int nextCode = 6001;
    public static String nextContent = "carrier one-key login not available";
    public static JVerifyUIConfig uiConfig;

    public static boolean checkVerifyEnable(Context context) {
        return verifyEnable;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }

    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        listener.onResult(nextCode, nextContent, "");
    }

    public static void dismissLoginAuthActivity(boolean needCloseAnim, RequestCallback<String> callback) {
        if (callback != null) {
            callback.onResult(0, "dismissed");
        }
    }
}
