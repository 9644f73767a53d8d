/*
 * Loads the login provider once by reflection, creating an instance of a named class through its
 * public no-arg constructor, and caches it in a static field for LoginFacade. Because the
 * constructor is private, no LoginHolder object is created in the shown code. Its LoginApi
 * overrides only forward to the cached provider, returning 0, null or false when none is loaded.
 */
package com.evdanix.frame_impl.holder;

import android.util.Log;

import com.evdanix.frame_impl.api.LoginApi;

public class LoginHolder implements LoginApi {
    private LoginHolder() {
    }
    private static LoginApi instance;
    /**
     * Double-checked lazy load under the class lock. If the class is absent, lacks a public no-arg
     * constructor, or does not implement LoginApi, the Throwable is caught and logged and instance
     * stays null, so the next call tries again.
     */
    public static LoginApi getLoginApi() {
        if (instance == null) {
            synchronized (LoginHolder.class) {
                if (instance == null) {
                    try {
                        Class<?> aClass = Class.forName("duia.duiaapp.login.core.helper.LoginFrameHelper");
                        instance = (LoginApi) aClass.getConstructor().newInstance();
                    } catch (Throwable e) {
                        e.printStackTrace();
                        Log.e("LG", "反射出现问题" + e.getMessage());
                    }
                }
            }
        }
        return instance;
    }
    /**
     * Each override reads the static instance directly and never triggers the reflective load, so
     * it returns the default until getLoginApi has succeeded once.
     */
    @Override
    public long getAdminId() {
        if (instance!=null)
            return instance.getAdminId();
        return 0;
    }
    @Override
    public String getLoginToken() {
        if (instance!=null)
            return instance.getLoginToken();
        return null;
    }
    @Override
    public String getMobile() {
        if (instance!=null)
            return instance.getMobile();
        return null;
    }

    @Override
    public String getPassWord() {
        if (instance!=null)
            return instance.getPassWord();
        return null;
    }

    @Override
    public String getSid() {
        if (instance!=null)
            return instance.getSid();
        return null;
    }

    @Override
    public long getStudentId() {
        if (instance!=null)
            return instance.getStudentId();
        return 0;
    }

    @Override
    public String getStudentName() {
        if (instance!=null)
            return instance.getStudentName();
        return null;
    }

    @Override
    public long getUserId() {
        if (instance!=null)
            return instance.getUserId();
        return 0;
    }

    @Override
    public String getUserName() {
        if (instance!=null)
            return instance.getUserName();
        return null;
    }

    @Override
    public String getUserPic() {
        if (instance!=null)
            return instance.getUserPic();
        return null;
    }

    @Override
    public boolean isLogin() {
        if (instance!=null)
            return instance.isLogin();
        return false;
    }

    @Override
    public boolean isSkuVip(long skuId) {
        if (instance!=null)
            return instance.isSkuVip(skuId);
        return false;
    }

    @Override
    public boolean isVip() {
        if (instance!=null)
            return instance.isVip();
        return false;
    }
}
