/*
 * Contract for app-level info (name, key, secret, version, environment, debug flag, channel) that
 * AppInfoHolder stores and AppInfoFacade reads.
 */
package com.evdanix.frame_impl.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface AppInfoApi {
    String getAppName();

    String getAppKey();

    String getAppSecret();

    int getVersionCode();

    int getEnvType();

    @Retention(RetentionPolicy.SOURCE)
    @interface ENVTPYE{
    }

    boolean isDebug();

    String getChannel();
}
