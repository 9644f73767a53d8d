package com.evdanix.frame;

import com.blankj.utilcode.util.AppUtils;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.utils.CommonUtils;

/** The app's version, device id and environment, as the Flutter pages ask for them. */
public class AppInfoHelper {
    public static String getVersionName() {
        return AppUtils.getAppVersionName();
    }

    public static String getDeviceId() {
        return CommonUtils.getDeviceId(ApplicationsHelper.getContext());
    }

    public static int getVersionCode() {
        return AppInfoFacade.getVersionCode();
    }

    public static int getEnvType() {
        return AppInfoFacade.getEnvType();
    }
}
