// Stand-in for the MSA (移动安全联盟) OAID SDK, distributed as a vendor AAR that no registry serves.
// No device manufacturer's OAID service exists on this host, so InitSdk answers as the real SDK does
// on an unsupported device: code 1008612 and no callback.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
