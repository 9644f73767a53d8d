/*
 * Checks the skip button's label once a banner is already cached. The test saves a banner that is
 * live around the current time, hosts the fragment and then polls until the label reads "2 跳过".
 */
package com.example.welcome_banner;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import com.android.duia.courses.CoursesTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The banner's countdown ticks on a timer thread and reaches the label through the weak handler (com.badoo). */
@RunWith(RobolectricTestRunner.class)
public class BannerCountdownTest {

    @Test
    public void countdownTickIsPostedToTheLabel() throws Exception {
        CoursesTestSupport.start(0);
        long now = System.currentTimeMillis();
        // The banner's window runs from one minute ago to one minute ahead, so it passes the time
        // check. It carries clickType 7 and a JSON toValue holding two ids.
        BannerCache.saveCache(WelcomeBannerFragmentTest.banner(7, "{\"commId\":\"12\",\"comSkuId\":\"3\"}", now - 60_000, now + 60_000), RuntimeEnvironment.getApplication());
        Button skip = CoursesTestSupport.host(new WelcomeBannerFragment()).findViewById(R.id.cet_activity_welcome_banner_bt);
        // Polls at most 30 times, 100 ms apart, which is about 3 s of real time. Each round idles
        // the main looper so that posts from the timer thread run. The loop stops as soon as the
        // label matches, and the assertion below then reports the last text if it never did.
        for (int i = 0; i < 30 && !"2 跳过".equals(skip.getText().toString()); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("2 跳过", skip.getText().toString());
    }
}
