/*
 * Returns the device model from Build.MODEL with every space removed, passing a null model through
 * unchanged.
 */
package com.bokecc.stream.zego;

import android.os.Build;

public class DeviceInfo2 {
    static {
        new Holder();
    }

    public static String getDeviceModel() {
        String model = Build.MODEL;
        model = (model != null) ? model.replace(" ", "") : model;
        return model;
    }

    static class Holder {}
}
