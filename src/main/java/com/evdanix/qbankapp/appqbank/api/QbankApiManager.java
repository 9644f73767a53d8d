package com.evdanix.qbankapp.appqbank.api;

import com.evdanix.frame.AppInfoFacade;
import com.evdanix.frame.LoginFacade;

/**
 * The app's identity as the shell's helpers send it: the app name, the app type (version code),
 * the mini-program build to open, and the signed-in user's token and id.
 */
public class QbankApiManager {
    private static final QbankApiManager INSTANCE = new QbankApiManager();

    public static QbankApiManager getInstance() {
        return INSTANCE;
    }

    public String getName() {
        return AppInfoFacade.getAppName();
    }

    /** "release" only for a release build (env 258546). */
    public String getMiniProgramType() {
        return AppInfoFacade.getEnvType() == 258546 ? "release" : "preview";
    }

    public int getAppType() {
        return AppInfoFacade.getVersionCode();
    }

    public String getToken() {
        return LoginFacade.getLoginToken2();
    }

    public long getUserId() {
        return LoginFacade.getUserId2();
    }
}
