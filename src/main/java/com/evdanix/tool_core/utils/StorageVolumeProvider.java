package com.evdanix.tool_core.utils;

import android.content.Context;
import android.os.storage.StorageManager;

import com.tencent.mars.xlog.Log;

/**
 * The mount paths of the device's storage volumes, the primary one first.
 */
public class StorageVolumeProvider {
    private final StorageManager storageManager;

    public StorageVolumeProvider(Context context) {
        storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
    }

    /**
     * Null when the paths cannot be read.
     */
    public String[] getVolumePaths() {
        try {
            return (String[]) StorageManager.class.getMethod("getVolumePaths").invoke(storageManager);
        } catch (Exception e) {
            Log.e("StorageVolumeProvider", "getVolumePaths: " + e);
            return null;
        }
    }
}
