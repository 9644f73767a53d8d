package com.example.ad_banner;

import static com.android.duia.courses.CoursesTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.duia.courses.CoursesTestSupport;
import com.example.ad_banner.item.ADBannerItem;
import com.example.welcome_banner.R;
import com.evdanix.standin.CoursesEndpoints;
import com.evdanix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ADBannerFragmentTest {

    /** A page hosting the banner as the question-bank home does: a frame, and BannerCallback to show or hide it. */
    public static class HomeLikeHost extends FragmentActivity implements BannerCallback, IOnADClickListener {
        final List<String> calls = new ArrayList<>();
        final List<Long> clicked = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(View.generateViewId());
            setContentView(frame);
            getSupportFragmentManager().beginTransaction()
                    .replace(frame.getId(), ADBannerAPI.Companion.createBannerFragment(15, -1, 1035, 263, R.drawable.ad_banner_placeholder))
                    .commit();
        }

        @Override
        public void showBanner() {
            calls.add("show");
        }

        @Override
        public void hideBanner() {
            calls.add("hide");
        }

        @Override
        public boolean onAdClick(ADBannerItem item) {
            clicked.add(item.getBanner().getId());
            return true;
        }
    }

    @Test
    public void hostShowsTheAdsAndATapIsCountedAndHandled() throws Exception {
        StandInServer server = CoursesTestSupport.start(0);
        HomeLikeHost host = Robolectric.buildActivity(HomeLikeHost.class).setup().get();
        View banner = host.findViewById(R.id.ab_banner);
        waitFor(() -> host.calls.contains("show"));
        assertEquals("show", host.calls.get(0));
        ViewPager pages = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());

        pages.getChildAt(0).performClick();
        waitFor(() -> server.state.get(CoursesEndpoints.CLICKS) != null
                && ((Map<?, ?>) server.state.get(CoursesEndpoints.CLICKS)).containsKey("ad:1501"));
        assertEquals(1, host.clicked.size());
        assertEquals(1501L, (long) host.clicked.get(0));
        assertEquals(1, ((Map<?, ?>) server.state.get(CoursesEndpoints.CLICKS)).get("ad:1501"));
    }

    @Test
    public void anOrderWithNoAdHidesTheBanner() throws Exception {
        CoursesTestSupport.start(0);
        FragmentActivity host = CoursesTestSupport.host(ADBannerFragment.Companion.createFragment(new ADBannerParam(-1L, 15, 9, 340, 70,
                R.drawable.ad_banner_placeholder, R.drawable.ad_banner_indicator_selected, R.drawable.ad_banner_indicator_unselected, 3, -1, -1)));
        View banner = host.findViewById(R.id.ab_banner);
        waitFor(() -> banner.getVisibility() == View.GONE);
        assertEquals(View.GONE, banner.getVisibility());
    }
}
