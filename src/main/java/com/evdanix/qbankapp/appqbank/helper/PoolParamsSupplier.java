/*
 * Supplies Fresco's bitmap memory-cache limits, derived from the per-app memory class that
 * ActivityManager reports. computeMaxSize turns that class into a total byte budget. get() wraps
 * the budget with entry-count and eviction limits that differ before and after Lollipop. The
 * budget is recomputed on each get() call.
 */
package com.evdanix.qbankapp.appqbank.helper;

import android.app.ActivityManager;
import android.os.Build;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

public class PoolParamsSupplier implements Supplier<MemoryCacheParams> {
    private final ActivityManager activityManager;

    public PoolParamsSupplier(ActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    /**
     * The memory class is in megabytes and is converted to bytes. Worked examples: a class of 24
     * gives 4 MB, 48 gives 6 MB, and 256 gives 268435456 / 5 = 53687091 bytes.
     */
    private int computeMaxSize() {
        final int memoryClassBytes = activityManager.getMemoryClass() * 1048576;
        final int maxSize = Math.min(memoryClassBytes, Integer.MAX_VALUE);

        if (maxSize < 32 * 1048576) {
            return 4 * 1048576;
        } else if (maxSize < 64 * 1048576) {
            return 6 * 1048576;
        } else {
            return maxSize / 5;
        }
    }

    @Override
    public MemoryCacheParams get() {
        // From Lollipop onward the limits are 56 entries, an eviction queue of 5 bytes and 5
        // entries, and a per-entry cap of one tenth of the total. Earlier versions allow 128
        // entries with no eviction or per-entry limits.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new MemoryCacheParams(
                    computeMaxSize(),
                    56,
                    5,
                    5,
                    computeMaxSize() / 10);
        } else {
            return new MemoryCacheParams(
                    computeMaxSize(),
                    128,
                    Integer.MAX_VALUE,
                    Integer.MAX_VALUE,
                    Integer.MAX_VALUE);
        }
    }

}
