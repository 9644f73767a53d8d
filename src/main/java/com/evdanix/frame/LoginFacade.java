/*
 * Static access to the account provider that LoginHolder loads by reflection on first use. Each
 * method fetches the provider from the holder, forwarding the call when it exists and returning a
 * default otherwise: an empty string for text, 0 for ids and false for flags. These defaults
 * differ from LoginHolder's own overrides, which return null for text, so code reading through
 * this class never gets null from the fallback path.
 */
package com.evdanix.frame;

import com.evdanix.frame_impl.holder.LoginHolder;

public class LoginFacade {
    /**
     * The holder lookup runs twice per call, and while the reflective load keeps failing, each
     * lookup retries it and logs again.
     */
    public static boolean isSkuVip2(long skuId) {
        return LoginHolder.getLoginApi() != null ? LoginHolder.getLoginApi().isSkuVip(skuId) : false;
    }
    public static String getLoginToken2() {
        return LoginHolder.getLoginApi() != null ? LoginHolder.getLoginApi().getLoginToken() : "";
    }
    public static String getMobile2() {
        return LoginHolder.getLoginApi() != null ? LoginHolder.getLoginApi().getMobile() : "";
    }
    public static String getPassWord2() {
        return LoginHolder.getLoginApi() != null ? LoginHolder.getLoginApi().getPassWord() : "";
    }
    public static String getSid2() {
        return LoginHolder.getLoginApi() != null ? LoginHolder.getLoginApi().getSid() : "";
    }
    public static long getStudentId2() {
        return LoginHolder.getLoginApi() != null ? LoginHolder.getLoginApi().getStudentId() : 0;
    }
    public static String getStudentName2() {
        return LoginHolder.getLoginApi() != null ? LoginHolder.getLoginApi().getStudentName() : "";
    }
    public static long getUserId2() {
        return LoginHolder.getLoginApi() != null ? LoginHolder.getLoginApi().getUserId() : 0;
    }
    public static String getUserName2() {
        return LoginHolder.getLoginApi() != null ? LoginHolder.getLoginApi().getUserName() : "";
    }
    public static String getUserPic2() {
        return LoginHolder.getLoginApi() != null ? LoginHolder.getLoginApi().getUserPic() : "";
    }
    public static boolean isLogin2() {
        return LoginHolder.getLoginApi() != null ? LoginHolder.getLoginApi().isLogin() : false;
    }
    public static boolean isVip2() {
        return LoginHolder.getLoginApi() != null ? LoginHolder.getLoginApi().isVip() : false;
    }
    public static long getAdminId2() {
        return LoginHolder.getLoginApi() != null ? LoginHolder.getLoginApi().getAdminId() : 0;
    }
}
