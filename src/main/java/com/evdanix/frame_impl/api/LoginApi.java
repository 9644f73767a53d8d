/*
 * Contract for the logged-in account's ids, names, token, credentials and VIP flags, loaded
 * reflectively by LoginHolder and read through LoginFacade.
 */
package com.evdanix.frame_impl.api;

public interface LoginApi {

    long getAdminId();

    String getLoginToken();

    String getMobile();

    String getPassWord();

    String getSid();

    long getStudentId();

    String getStudentName();

    long getUserId();

    String getUserName();

    String getUserPic();

    boolean isLogin();

    boolean isSkuVip(long skuId);

    boolean isVip();
}
