/*
 * Checks that WeakHandler runs work on the main looper. A plain post runs as soon as the looper
 * idles, and a 1000 ms delayed post runs only after the clock moves one second.
 */
package com.badoo.mobile.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class WeakHandlerTest {

    @Test
    public void runsPostedRunnablesWhenDue() {
        WeakHandler handler = new WeakHandler();
        AtomicInteger runs = new AtomicInteger();
        handler.post(runs::incrementAndGet);
        handler.postDelayed(runs::incrementAndGet, 1000);
        // Idling runs only tasks already due. The clock has not moved, so the count is 1.
        ShadowLooper.idleMainLooper();
        assertEquals(1, runs.get());
        // Advancing one second makes the delayed post due, so the count becomes 2.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, runs.get());
    }
}
