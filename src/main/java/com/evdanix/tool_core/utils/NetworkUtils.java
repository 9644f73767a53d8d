package com.evdanix.tool_core.utils;

public class NetworkUtils {

    public static boolean isNetworkAvailable() {
        return NetworkUtils2.isNetworkAvailable();
    }
}
