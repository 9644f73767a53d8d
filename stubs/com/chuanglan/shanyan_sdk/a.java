// Stand-in for the Chuanglan Shanyan one-key login SDK (com.chuanglan.shanyan_sdk), which no
// registry serves; the app calls it under these shrunk names. a.b() is the login manager. No
// carrier is reachable: opening the authorisation page answers code 1023 (not 1000, "opened"),
// unless a test sets openCode.
package com.chuanglan.shanyan_sdk;

import com.chuanglan.shanyan_sdk.f.g;
import com.chuanglan.shanyan_sdk.f.h_2;

public class a {
    private static final a instance = new a();
    public static int openCode = 1023;
    public static String openResult = "one-key login not available";
    public com.chuanglan.shanyan_sdk.g.b uiConfig;
    public com.chuanglan.shanyan_sdk.f.a actionListener;

    public static a b() {
        return instance;
    }

    /** Sets the look of the authorisation page. */
    public void a(com.chuanglan.shanyan_sdk.g.b config) {
        uiConfig = config;
    }

    /** Listens to clicks on the authorisation page. */
    public void a(com.chuanglan.shanyan_sdk.f.a listener) {
        actionListener = listener;
    }

    /** Opens the authorisation page: the first listener hears whether it opened, the second the login. */
    public void a(boolean finishOnLogin, h_2 openListener, g loginListener) {
        openListener.a(openCode, openResult);
    }

    /** Shows or hides the loading view of the authorisation page. */
    public void b(boolean visible) {
    }

    /** Closes the authorisation page. */
    public void a() {
    }
}
