// Stand-in for the Megvii (Face++) liveness SDK, which no registry serves: the licence of the
// liveness detector. Always licensed here.
package com.megvii.livenessdetection;

import android.content.Context;

public class LivenessLicenseManager {
    private final Context context;

    public LivenessLicenseManager(Context context) {
        this.context = context;
    }

    public long checkCachedLicense() {
        return Long.MAX_VALUE;
    }
}
