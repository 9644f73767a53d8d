package com.evdanix.frame;

/**
 * The signed-in user as the EC (chat/analytics) SDKs want it, read from LoginFacade.
 */
public class EcSdkFacade {
    public static long getUserId() {
        return LoginFacade.getUserId2();
    }

    public static String getUserPhone() {
        return LoginFacade.getMobile2();
    }

    public static String getUserName() {
        return LoginFacade.getUserName2();
    }
}
