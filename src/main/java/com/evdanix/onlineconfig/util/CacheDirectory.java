package com.evdanix.onlineconfig.util;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * The folder that holds the online-config stores: "onlineconfig" in the app's cache dir.
 */
public class CacheDirectory {
    public static File get() {
        File dir = new File(Utils.getApp().getCacheDir(), "onlineconfig");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
