/*
 * Holds the single static AppInfoApi that AppInfoFacade reads.
 */
package com.evdanix.frame_impl.holder;

import com.evdanix.frame_impl.api.AppInfoApi;

public abstract class AppInfoHolder implements AppInfoApi {
    private static AppInfoApi instance;
    /**
     * The first call always stores its argument, and later calls replace it only when overwrite is
     * true. Example: set(A,false) then set(B,false) keeps A, while set(B,true) installs B.
     */
    public static void setAppInfoApi(AppInfoApi appInfoApi,boolean overwrite){
        if(instance!=null){
            if(overwrite){//强制覆盖
                instance = appInfoApi;
            }
        }
        else{
            instance = appInfoApi;
        }
    }
    public static AppInfoApi getAppInfoApi(){
        if(instance==null){
            synchronized (LoginHolder.class){
            }
        }
        return instance;
    }
}
