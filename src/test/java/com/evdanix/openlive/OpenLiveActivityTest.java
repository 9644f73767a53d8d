/*
 * Tests OpenLiveActivity's tabs and the course tab's on-air entry, with
 * CoursesTestSupport.start(7) preparing the server. Jumps into a live room are read back from
 * APPLivingVodHelper.jumps as [kind, bean] arrays, and subscriptions from the server's
 * SUBSCRIPTIONS set. The first test checks the three tabs, opens the "真题精讲" live, waits for the
 * banner, then switches to the third tab and subscribes to a coming live. The second adds an
 * all-day class to the course tab and expects its state icon to jump to "room44". The third calls
 * LiveUtils.toggleSubscribe directly with cancelling switched off and then on.
 */
package com.evdanix.openlive;

import static com.android.duia.courses.CoursesTestSupport.findText;
import static com.android.duia.courses.CoursesTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.android.duia.courses.CoursesTestSupport;
import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.living_export.APPLivingVodBean;
import com.evdanix.living_export.APPLivingVodHelper;
import com.evdanix.openlive.util.LiveUtils;
import com.evdanix.openlive.util.PreferenceUtils;
import com.evdanix.openlive.view.OpenLiveActivity;
import com.evdanix.standin.CoursesEndpoints;
import com.evdanix.standin.StandInServer;
import com.flyco.tablayout.SlidingTabLayout;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class OpenLiveActivityTest {

    @After
    public void signOut() {
        LoginUserInfoHelper.getInstance().setUserInfo(new UserInfoEntity());
    }

    @Test
    public void tabsListLivesJumpToTheLiveRoomAndSubscribe() throws Exception {
        StandInServer server = CoursesTestSupport.start(7);
        OpenLiveActivity activity = Robolectric.buildActivity(OpenLiveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OpenLiveActivity.class)).setup().get();
        SlidingTabLayout tabs = activity.findViewById(R.id.ol_open_live_tab);
        ViewPager pager = activity.findViewById(R.id.ol_open_live_vp);
        // The tab strip must hold exactly three tabs, the third titled "近期预告".
        assertEquals(3, tabs.getChildCount());
        assertEquals("近期预告", ((android.widget.TextView) tabs.getChildAt(2)).getText().toString());

        waitFor(() -> findText(pager, "真题精讲") != null);
        // Four parents up from the title text is the row holding the click area.
        View row = (View) findText(pager, "真题精讲").getParent().getParent().getParent().getParent();
        row.findViewById(R.id.ol_open_live_click_v).performClick();
        // The click records its jump synchronously, so the newest entry is this one.
        Object[] jump = APPLivingVodHelper.jumps.get(APPLivingVodHelper.jumps.size() - 1);
        assertEquals("living", jump[0]);
        APPLivingVodBean bean = (APPLivingVodBean) jump[1];
        assertEquals("room2", bean.liveId);
        // The user id 7 matches the argument passed to start.
        assertEquals(7, bean.userID);
        // The action flags are checked as the combined value 1 | 32 | 1024 = 1057.
        assertEquals(1 | 32 | 1024, bean.action);

        View banner = activity.findViewById(R.id.ab_banner);
        // Waits until the banner is visible and the first child group inside it has at least one
        // child, since banner content arrives after the lists.
        waitFor(() -> banner.getVisibility() == View.VISIBLE && ((ViewGroup) ((ViewGroup) banner).getChildAt(0)).getChildCount() > 0);
        assertEquals(View.VISIBLE, banner.getVisibility());

        tabs.getChildAt(2).performClick();
        // scrollToEnd always returns false, so each poll scrolls every list in the pager to its
        // end, binding later rows, and the wait only ends when "答疑直播" is found or the wait runs
        // out.
        waitFor(() -> findText(pager, "答疑直播") != null || scrollToEnd(pager));
        // Three parents up from "冲刺提分" is the coming-live row with the subscribe action.
        View coming = (View) findText(pager, "冲刺提分").getParent().getParent().getParent();
        coming.findViewById(R.id.ol_live_action_ll).performClick();
        waitFor(() -> server.state.get(CoursesEndpoints.SUBSCRIPTIONS) != null
                && ((Set<?>) server.state.get(CoursesEndpoints.SUBSCRIPTIONS)).contains("7:4"));
        assertTrue(((Set<?>) server.state.get(CoursesEndpoints.SUBSCRIPTIONS)).contains("7:4"));
    }

    @Test
    public void courseTabClassOnAirJumpsToItsLiveRoom() throws Exception {
        StandInServer server = CoursesTestSupport.start(7);
        // Class 44 runs from "00:00" to "23:59", a range covering the whole day, so it counts as
        // on air whenever the test runs.
        CoursesEndpoints.openClasses(server).add(CoursesEndpoints.openClass(44, "全天答疑直播", 0, "00:00", "23:59"));
        android.app.Activity main = AppStart.controller.get();
        main.findViewById(R.id.aqbank_main_tab_ll_course).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        androidx.recyclerview.widget.RecyclerView list = main.findViewById(R.id.aqbank_rv_course);
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        // Takes the jump count first so the assertion can require exactly one new jump from this
        // click, with no wait in between.
        int before = APPLivingVodHelper.jumps.size();
        ((View) findText(list, "全天答疑直播").getParent()).findViewById(R.id.iv_open_course_state).performClick();
        assertEquals(before + 1, APPLivingVodHelper.jumps.size());
        Object[] jump = APPLivingVodHelper.jumps.get(before);
        assertEquals("living", jump[0]);
        assertEquals("room44", ((APPLivingVodBean) jump[1]).liveId);
    }

    /** Scrolls each list in the pager to its last row; false, so a wait goes on. */
    private static boolean scrollToEnd(ViewGroup group) {
        // Recurses through nested view groups, because the pager's lists sit below several layout
        // levels.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof androidx.recyclerview.widget.RecyclerView) {
                androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) child;
                // Math.max keeps the position at 0 for an empty adapter; for example 0 items gives
                // max(-1, 0) = 0 instead of -1.
                list.scrollToPosition(Math.max(list.getAdapter().getItemCount() - 1, 0));
            } else if (child instanceof ViewGroup) {
                scrollToEnd((ViewGroup) child);
            }
        }
        return false;
    }

    @Test
    public void aSubscriptionStaysWhenCancellingIsSwitchedOff() throws Exception {
        CoursesTestSupport.start(7);
        // Cancelling is switched off before the toggle, so the subscription must stay.
        PreferenceUtils.putBoolean("ZHIBO_SUBSCRIBE_CANCELABLE_KEY", false);
        // Builds a live with id 4, 10 subscribers and state 1 straight from JSON, without going
        // through the server.
        com.evdanix.openlive.bean.OpenLive live = new com.google.gson.Gson().fromJson(
                "{\"id\":4,\"subscribeNum\":10,\"state\":1}", com.evdanix.openlive.bean.OpenLive.class);
        // With cancelling off the call returns 4 and the subscriber count stays at 10.
        assertEquals(4, LiveUtils.toggleSubscribe(live));
        assertEquals(10, live.getSubscribeNum());
        PreferenceUtils.putBoolean("ZHIBO_SUBSCRIBE_CANCELABLE_KEY", true);
        // Once cancelling is on, the same call returns 2 and the count drops from 10 to 9.
        assertEquals(2, LiveUtils.toggleSubscribe(live));
        assertEquals(9, live.getSubscribeNum());
    }
}
