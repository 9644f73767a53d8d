/*
 * Keeps one process-wide watcher, created on the first getInstance with the application context.
 * Its netType is read at construction and again on each connectivity broadcast. readNetType gives
 * NONE when there is no active network or it is not connected, WIFI for a Wi-Fi network, and
 * MOBILE for any other type, Ethernet included.
 */
package com.evdanix.tool_core.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evdanix.tool_core.helper.ApplicationsHelper;

/**
 * Keeps netType, the kind of network the device is on now, up to date from the system's
 * connectivity broadcasts.
 */
public class NetworkWatcher {

    public enum NetType {
        NONE, MOBILE, WIFI
    }

    private static volatile NetworkWatcher instance;

    /**
     * Volatile, so a value the receiver writes is seen by other threads that read it.
     */
    public volatile NetType netType;

    private NetworkWatcher(Context context) {
        netType = readNetType(context);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                netType = readNetType(context);
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static NetworkWatcher getInstance() {
        if (instance == null) {
            synchronized (NetworkWatcher.class) {
                // Checked again inside the lock so that two threads passing the first check build
                // and register only one watcher.
                if (instance == null) {
                    instance = new NetworkWatcher(ApplicationsHelper.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private static NetType readNetType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.WIFI : NetType.MOBILE;
    }
}
