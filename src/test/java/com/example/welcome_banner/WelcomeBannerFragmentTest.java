package com.example.welcome_banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.android.duia.courses.CoursesTestSupport;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WelcomeBannerFragmentTest {

    /** Hears the banner's events as the shell's BannerJumpHelper.handleWelcomeBanner would. */
    public static class Listener {
        final List<WelcomeBannerEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(WelcomeBannerEvent event) {
            events.add(event);
        }
    }

    private final Listener listener = new Listener();

    @After
    public void unregister() {
        EventBus.getDefault().unregister(listener);
    }

    static WelcomeBanner banner(int clickType, String toValue, long begin, long end) {
        return new Gson().fromJson("{\"id\":31,\"clickType\":" + clickType + ",\"toValue\":" + new Gson().toJson(toValue)
                + ",\"logoImg\":\"start/31.png\",\"beginTime\":" + begin + ",\"endTime\":" + end + "}", WelcomeBanner.class);
    }

    @Test
    public void showsTheCachedBannerWithCountdownAndPostsTapAndSkip() throws Exception {
        CoursesTestSupport.start(0);
        long now = System.currentTimeMillis();
        BannerCache.saveCache(banner(7, "{\"commId\":\"12\",\"comSkuId\":\"3\"}", now - 60_000, now + 60_000), RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(listener);
        WelcomeBannerFragment fragment = new WelcomeBannerFragment();
        FragmentActivity host = CoursesTestSupport.host(fragment);
        Button skip = host.findViewById(R.id.cet_activity_welcome_banner_bt);
        assertEquals("3 跳过", skip.getText().toString());

        fragment.bannerImage.performClick();
        assertEquals(1, listener.events.size());
        assertEquals(7, listener.events.get(0).getType());
        assertEquals(12, listener.events.get(0).getCommodityId());
        assertEquals(31, listener.events.get(0).getBanner().getId());

        skip.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(-1, listener.events.get(1).getType());
    }

    @Test
    public void aBannerOutsideItsTimeIsNotShown() throws Exception {
        CoursesTestSupport.start(0);
        long now = System.currentTimeMillis();
        BannerCache.saveCache(banner(5, "https://example.invalid", now + 60_000, now + 120_000), RuntimeEnvironment.getApplication());
        assertNull(BannerCache.loadCache(RuntimeEnvironment.getApplication()));
        BannerCache.saveCache(banner(5, "https://example.invalid", now - 120_000, now - 60_000), RuntimeEnvironment.getApplication());
        assertNull(BannerCache.loadCache(RuntimeEnvironment.getApplication()));
    }
}
