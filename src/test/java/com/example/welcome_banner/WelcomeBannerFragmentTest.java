package com.example.welcome_banner;

import static com.android.duia.courses.CoursesTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.android.duia.courses.CoursesTestSupport;
import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.qbankapp.appqbank.helper.WelcomeBannerHelper;
import com.evdanix.standin.CoursesEndpoints;
import com.evdanix.standin.StandInServer;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WelcomeBannerFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds one start page with id 31, live from one minute ago to ten minutes ahead. A
     * LinkedHashMap keeps the field order stable in the JSON.
     */
    static Map<String, Object> page(int clickType, String toValue) {
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("id", 31);
        page.put("clickType", clickType);
        page.put("toValue", toValue);
        page.put("logoImg", "start/31.png");
        page.put("beginTime", System.currentTimeMillis() - 60_000);
        page.put("endTime", System.currentTimeMillis() + 600_000);
        return page;
    }

    /**
     * Writing the map to JSON and parsing it back gives a WelcomeBanner built the same way as from
     * a server answer. The given begin and end replace the defaults from page().
     */
    static WelcomeBanner banner(int clickType, String toValue, long begin, long end) {
        Map<String, Object> page = page(clickType, toValue);
        page.put("beginTime", begin);
        page.put("endTime", end);
        return new Gson().fromJson(new Gson().toJson(page), WelcomeBanner.class);
    }

    /** A start of the app: the launcher, with the welcome banner's start (AQbankMainActivity.initData). */
    private FragmentActivity startApp() throws Exception {
        FragmentActivity main = (FragmentActivity) AppStart.launch();
        WelcomeBannerHelper.start(main);
        ShadowLooper.idleMainLooper();
        // Drains every queued start intent, so that later calls to getNextStartedActivity only see
        // starts caused by this test's clicks.
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // earlier starts are not this test's
        }
        return main;
    }

    @Test
    public void aFetchedBannerShowsAtTheNextStartSkipClosesItAndATapOpensItsPage() throws Exception {
        StandInServer server = CoursesTestSupport.start(0);
        // clickType 5 with a URL. The tap check below expects this URL in the "url" extra of the
        // opened activity.
        CoursesEndpoints.startPages(server).add(page(5, "https://example.invalid/start"));
        startApp();
        // The fetch runs off the main thread, so the test waits until the page lands in the cache
        // instead of asserting at once.
        waitFor(() -> BannerCache.loadCache(app) != null);
        assertEquals(31, BannerCache.loadCache(app).getId());

        FragmentActivity second = startApp();
        Button skip = second.findViewById(R.id.cet_activity_welcome_banner_bt);
        // The label shows a count from 1 to 3 before the skip word, depending on how far the
        // countdown got by this check.
        assertTrue(skip.getText().toString().matches("[123] 跳过"));
        skip.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(second.getSupportFragmentManager().findFragmentByTag("welcome_banner"));
        // Skipping only closes the banner; no activity start may follow it.
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());

        FragmentActivity third = startApp();
        WelcomeBannerFragment banner = (WelcomeBannerFragment) third.getSupportFragmentManager().findFragmentByTag("welcome_banner");
        banner.bannerImage.performClick();
        ShadowLooper.idleMainLooper();
        Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("https://example.invalid/start", opened.getStringExtra("url"));
        assertNull(third.getSupportFragmentManager().findFragmentByTag("welcome_banner"));
        // Click reports arrive asynchronously. The server records them under keys made of an
        // action, the banner id 31 and a number, and the test waits for both the start key and the
        // page key.
        waitFor(() -> server.state.get(CoursesEndpoints.CLICKS) != null
                && ((Map<?, ?>) server.state.get(CoursesEndpoints.CLICKS)).containsKey("start:31:3")
                && ((Map<?, ?>) server.state.get(CoursesEndpoints.CLICKS)).containsKey("page:31:2"));
        // The page key must be counted exactly once, so one tap reports one click.
        assertEquals(1, ((Map<?, ?>) server.state.get(CoursesEndpoints.CLICKS)).get("page:31:2"));
    }

    @Test
    public void leftAloneTheCountdownClosesTheBanner() throws Exception {
        StandInServer server = CoursesTestSupport.start(0);
        CoursesEndpoints.startPages(server).add(page(5, "https://example.invalid/start"));
        startApp();
        waitFor(() -> BannerCache.loadCache(app) != null);

        FragmentActivity next = startApp();
        assertTrue(next.getSupportFragmentManager().findFragmentByTag("welcome_banner") != null);
        // No click here: the banner must remove itself once its countdown ends.
        waitFor(() -> next.getSupportFragmentManager().findFragmentByTag("welcome_banner") == null);
        assertNull(next.getSupportFragmentManager().findFragmentByTag("welcome_banner"));
        // Closing by countdown, like skipping, starts no activity.
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aStartWithNoPageAnsweredDropsTheKeptOne() throws Exception {
        // The server answers with no start pages, while a valid banner is already cached.
        CoursesEndpoints.startPages(CoursesTestSupport.start(0)).clear();
        BannerCache.saveCache(banner(5, "x", System.currentTimeMillis() - 60_000, System.currentTimeMillis() + 60_000), app);
        startApp();
        // A start that gets no page back clears the cache, so the kept banner is not shown again.
        waitFor(() -> BannerCache.loadCache(app) == null);
        assertNull(BannerCache.loadCache(app));
    }

    @Test
    public void aBannerOutsideItsTimeIsNotShown() throws Exception {
        CoursesTestSupport.start(0);
        long now = System.currentTimeMillis();
        // A banner that begins one minute from now is saved, but loadCache returns null. The next
        // save, which ended a minute ago, is likewise hidden.
        BannerCache.saveCache(banner(5, "https://example.invalid", now + 60_000, now + 120_000), app);
        assertNull(BannerCache.loadCache(app));
        BannerCache.saveCache(banner(5, "https://example.invalid", now - 120_000, now - 60_000), app);
        assertNull(BannerCache.loadCache(app));
    }
}
