/*
 * Reads the active network from ConnectivityManager and tests whether it is connected and whether
 * it is mobile or Wi-Fi. isNetworkAvailable and its two aliases take the application context from
 * ApplicationsHelper, so callers need no context. The type checks use a context the caller gives.
 */
package com.evdanix.tool_core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evdanix.tool_core.helper.ApplicationsHelper;

/**
 * Network state of the device.
 */
public class NetworkUtils {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as having no active network, so every check then
        // returns false.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork(ApplicationsHelper.getContext());
        return info != null && info.isConnected();
    }

    public static boolean hasNetwork() {
        return isNetworkAvailable();
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }

    /**
     * Connected through the mobile (cellular) network.
     */
    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * The active network is Wi-Fi.
     */
    public static boolean isWifiNetwork(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Unlike isWifiConnected, this does not call isConnected, so a Wi-Fi network that is still
        // connecting counts.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Connected through Wi-Fi.
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
