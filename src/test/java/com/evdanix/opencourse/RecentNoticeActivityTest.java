/*
 * Covers the open-course list reached from the launcher's course tab, with
 * CoursesTestSupport.start(7) preparing the server before each test. openFromCourseTab() switches
 * tabs, waits for the course list to fill, and lays it out so its rows exist. It then taps the
 * header action beside "公开课" and builds RecentNoticeActivity from the intent that tap started. The
 * tests subscribe from a list row, open the detail page to subscribe and cancel, check that a
 * signed-out user is sent to LoginActivity, and share through the panel's "朋友圈" entry.
 * Subscriptions are read back from the server's SUBSCRIPTIONS set as "7:3" strings.
 */
package com.evdanix.opencourse;

import static com.android.duia.courses.CoursesTestSupport.findText;
import static com.android.duia.courses.CoursesTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.duia.courses.CoursesTestSupport;
import com.evdanix.opencourse.info.OpenCourseDetailActivity;
import com.evdanix.opencourse.recent.RecentNoticeActivity;
import com.evdanix.standin.CoursesEndpoints;
import com.evdanix.standin.StandInServer;
import com.evdanix.qbankapp.appqbank.AppStart;

import cn.sharesdk.framework.ShareSDK;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class RecentNoticeActivityTest {

    @After
    public void signOut() {
        // An empty UserInfoEntity after each test keeps a signed-in user from carrying into the
        // next test in the same process.
        LoginUserInfoHelper.getInstance().setUserInfo(new UserInfoEntity());
    }

    /** The course tab's "公开课 全部" (route 61559), as the launcher shows it. */
    private RecentNoticeActivity openFromCourseTab() throws Exception {
        // Relies on the main activity already held by AppStart.controller; every caller runs
        // CoursesTestSupport.start first.
        Activity main = AppStart.controller.get();
        main.findViewById(R.id.aqbank_main_tab_ll_course).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView list = main.findViewById(R.id.aqbank_rv_course);
        // The adapter fills asynchronously; more than one item means the server's sections have
        // arrived.
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        // Under Robolectric the list gets no size of its own, so it is measured exactly at 1080 by
        // 8000 and laid out to make it bind enough rows for findText to reach the open-course
        // header.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        ((View) findText(list, "公开课").getParent()).findViewById(R.id.v_title_right_click).performClick();
        // The tap starts the activity through the application context, so the intent is taken from
        // the application shadow's queue.
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RecentNoticeActivity.class.getName(), started.getComponent().getClassName());
        // setup() runs the activity through create, start and resume so its list begins loading.
        return Robolectric.buildActivity(RecentNoticeActivity.class, started).setup().get();
    }

    @Test
    public void courseTabListsRecentCoursesAndSubscribes() throws Exception {
        StandInServer server = CoursesTestSupport.start(7);
        RecentNoticeActivity activity = openFromCourseTab();
        RecyclerView list = activity.findViewById(R.id.oci_recent_list);
        waitFor(() -> findText(list, "备考规划") != null);
        // Two parents up from the title text is the row that holds the subscribe-state icon.
        View row = (View) findText(list, "备考规划").getParent().getParent();
        row.findViewById(R.id.iv_open_course_state).performClick();
        // The subscription reaches the server asynchronously; the set may not exist yet, so both
        // its presence and the "7:3" entry are checked, where the 7 matches the argument to start.
        waitFor(() -> server.state.get(CoursesEndpoints.SUBSCRIPTIONS) != null
                && ((Set<?>) server.state.get(CoursesEndpoints.SUBSCRIPTIONS)).contains("7:3"));
        assertTrue(((Set<?>) server.state.get(CoursesEndpoints.SUBSCRIPTIONS)).contains("7:3"));
    }

    @Test
    public void detailCancelsASubscriptionAndVisitorsGoToLogin() throws Exception {
        StandInServer server = CoursesTestSupport.start(7);
        RecentNoticeActivity list = openFromCourseTab();
        RecyclerView rows = list.findViewById(R.id.oci_recent_list);
        waitFor(() -> findText(rows, "备考规划") != null);
        ((View) findText(rows, "备考规划").getParent().getParent()).findViewById(R.id.iv_open_course_replace).performClick();
        Intent detailIntent = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(OpenCourseDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        OpenCourseDetailActivity detail = Robolectric.buildActivity(OpenCourseDetailActivity.class, detailIntent).setup().get();
        // The detail page loads asynchronously; "讲师3" appearing shows the course data has been
        // bound.
        waitFor(() -> findText(detail.getWindow().getDecorView(), "讲师3") != null);
        assertNotNull(findText(detail.getWindow().getDecorView(), "立即预约"));

        detail.findViewById(R.id.oci_detail_action).performClick();
        // The same action button toggles: the first tap subscribes and relabels it, the second
        // cancels and restores "立即预约".
        waitFor(() -> findText(detail.getWindow().getDecorView(), "已预约（点击取消）") != null);
        detail.findViewById(R.id.oci_detail_action).performClick();
        waitFor(() -> findText(detail.getWindow().getDecorView(), "立即预约") != null);
        assertFalse(((Set<?>) server.state.get(CoursesEndpoints.SUBSCRIPTIONS)).contains("7:3"));

        // Signs out mid-test so the next tap on the action must go to the login screen instead of
        // the server.
        LoginUserInfoHelper.getInstance().setUserInfo(new UserInfoEntity());
        detail.findViewById(R.id.oci_detail_action).performClick();
        Intent login = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("duia.duiaapp.login.ui.userlogin.login.view.LoginActivity", login.getComponent().getClassName());
    }

    @Test
    public void shareOpensThePanelAndSharesTheOpenCoursePage() throws Exception {
        CoursesTestSupport.start(7);
        RecentNoticeActivity activity = openFromCourseTab();
        activity.findViewById(R.id.oci_recent_share).performClick();
        // Waits until the latest dialog exists and already shows the "朋友圈" entry, since the panel
        // is filled after it opens.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "朋友圈") != null);
        Dialog panel = ShadowDialog.getLatestDialog();
        // ShareSDK.shared records each share, so taking its size first makes the check count
        // exactly one new entry.
        int before = ShareSDK.shared.size();
        findText(panel.getWindow().getDecorView(), "朋友圈").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(before + 1, ShareSDK.shared.size());
        assertTrue(ShareSDK.shared.get(before).title.contains("公开课")); // the server's text for an open course (share type 8)
    }
}
