/*
 * Checks the advertising banner fragment. On the home tab, the banner frame becomes visible with
 * two ad pages. Tapping the first page records one click for ad 1501 on StandInServer and opens
 * its page in H5WebViewActivity. A fragment built for an order with no ad hides its banner.
 */
package com.example.ad_banner;

import static com.android.duia.courses.CoursesTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.duia.courses.CoursesTestSupport;
import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.qbankapp.appqbank.ui.other.H5WebViewActivity;
import com.example.welcome_banner.R;
import com.evdanix.standin.CoursesEndpoints;
import com.evdanix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ADBannerFragmentTest {

    @Test
    public void homeTabShowsTheAdsAndATapIsCountedAndOpensTheAd() throws Exception {
        StandInServer server = CoursesTestSupport.start(0);
        FragmentActivity main = (FragmentActivity) AppStart.controller.get();
        View frame = main.findViewById(R.id.qbank_home_banner_gg);
        waitFor(() -> frame.getVisibility() == View.VISIBLE);
        View banner = frame.findViewById(R.id.ab_banner);
        // The ViewPager is the banner's first child, and its adapter count is the number of ads
        // served: two here.
        ViewPager pages = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());

        pages.getChildAt(0).performClick();
        // The click map may not exist until the first click is reported, so the wait checks it for
        // null before looking for the key.
        waitFor(() -> server.state.get(CoursesEndpoints.CLICKS) != null
                && ((Map<?, ?>) server.state.get(CoursesEndpoints.CLICKS)).containsKey("ad:1501"));
        assertEquals(1, ((Map<?, ?>) server.state.get(CoursesEndpoints.CLICKS)).get("ad:1501"));
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("url").endsWith("appBanner/view/?id=1501&from=backmp"));
    }

    @Test
    public void anOrderWithNoAdHidesTheBanner() throws Exception {
        CoursesTestSupport.start(0);
        // A host activity holds a fragment built from these params. No ad is served for them, so
        // the banner view must end GONE.
        FragmentActivity host = CoursesTestSupport.host(ADBannerFragment.Companion.createFragment(new ADBannerParam(-1L, 15, 9, 340, 70,
                R.drawable.ad_banner_placeholder, R.drawable.ad_banner_indicator_selected, R.drawable.ad_banner_indicator_unselected, 3, -1, -1)));
        View banner = host.findViewById(R.id.ab_banner);
        waitFor(() -> banner.getVisibility() == View.GONE);
        assertEquals(View.GONE, banner.getVisibility());
    }
}
