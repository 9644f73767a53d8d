package com.example.welcome_banner;

import android.content.Context;

import com.evdanix.tool_core.helper.ServerUrls;

/**
 * Hosts of the banner module: ads, start page and click counts are on the app's api host of the
 * environment, and so are the page stats.
 */
public class ApiUrls {

    public static String getStatBaseUrl(Context context) {
        return ServerUrls.getKetangApiUrl();
    }

    public static String getBannerBaseUrl(Context context) {
        return ServerUrls.getKetangApiUrl();
    }
}
