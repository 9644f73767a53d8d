/*
 * Static read access to the app info provider kept by AppInfoHolder. setAppInfoApi stores a
 * provider. Each getter asks the holder for it on every call, forwarding when one is set and
 * otherwise returning a fixed default: 0, an empty string, false, or 258546 for the env type.
 * Getters called before any provider is set therefore see those defaults instead of failing.
 */
package com.evdanix.frame;

import com.evdanix.frame_impl.api.AppInfoApi;
import com.evdanix.frame_impl.holder.AppInfoHolder;

public class AppInfoFacade {
    public static void setAppInfoApi(AppInfoApi appInfoApi,boolean overwrite){
        AppInfoHolder.setAppInfoApi(appInfoApi,overwrite);
    }
    public static int getVersionCode(){
        return AppInfoHolder.getAppInfoApi()!=null?AppInfoHolder.getAppInfoApi().getVersionCode():0;
    }
    public static String getAppName(){return AppInfoHolder.getAppInfoApi()!=null?AppInfoHolder.getAppInfoApi().getAppName():"";}
    public static String getAppSecret(){
        return AppInfoHolder.getAppInfoApi()!=null?AppInfoHolder.getAppInfoApi().getAppSecret():"";
    }
    public static int getEnvType(){
        return AppInfoHolder.getAppInfoApi()!=null?AppInfoHolder.getAppInfoApi().getEnvType():258546;
    }
    public static String getAppKey() {
        return AppInfoHolder.getAppInfoApi()!=null?AppInfoHolder.getAppInfoApi().getAppKey():"";
    }
    public static boolean isDebug() {
        return AppInfoHolder.getAppInfoApi()!=null?AppInfoHolder.getAppInfoApi().isDebug():false;
    }
    public static String getChannel() {
        return AppInfoHolder.getAppInfoApi()!=null?AppInfoHolder.getAppInfoApi().getChannel():"";
    }
}
