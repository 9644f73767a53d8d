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
import com.evdanix.tool_core.helper.IntentFactory;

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
        LoginUserInfoHelper.getInstance().setUserInfo(new UserInfoEntity());
    }

    private RecentNoticeActivity openFromRoute() throws Exception {
        IntentFactory.jumpToPage(61559, null);
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RecentNoticeActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(RecentNoticeActivity.class, started).setup().get();
    }

    @Test
    public void routeListsRecentCoursesAndSubscribes() throws Exception {
        StandInServer server = CoursesTestSupport.start(7);
        RecentNoticeActivity activity = openFromRoute();
        RecyclerView list = activity.findViewById(R.id.oci_recent_list);
        waitFor(() -> findText(list, "备考规划") != null);
        View row = (View) findText(list, "备考规划").getParent().getParent();
        row.findViewById(R.id.iv_open_course_state).performClick();
        waitFor(() -> server.state.get(CoursesEndpoints.SUBSCRIPTIONS) != null
                && ((Set<?>) server.state.get(CoursesEndpoints.SUBSCRIPTIONS)).contains("7:3"));
        assertTrue(((Set<?>) server.state.get(CoursesEndpoints.SUBSCRIPTIONS)).contains("7:3"));
    }

    @Test
    public void detailCancelsASubscriptionAndVisitorsGoToLogin() throws Exception {
        StandInServer server = CoursesTestSupport.start(7);
        RecentNoticeActivity list = openFromRoute();
        RecyclerView rows = list.findViewById(R.id.oci_recent_list);
        waitFor(() -> findText(rows, "备考规划") != null);
        ((View) findText(rows, "备考规划").getParent().getParent()).findViewById(R.id.iv_open_course_replace).performClick();
        Intent detailIntent = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(OpenCourseDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        OpenCourseDetailActivity detail = Robolectric.buildActivity(OpenCourseDetailActivity.class, detailIntent).setup().get();
        waitFor(() -> findText(detail.getWindow().getDecorView(), "讲师3") != null);
        assertNotNull(findText(detail.getWindow().getDecorView(), "立即预约"));

        detail.findViewById(R.id.oci_detail_action).performClick();
        waitFor(() -> findText(detail.getWindow().getDecorView(), "已预约（点击取消）") != null);
        detail.findViewById(R.id.oci_detail_action).performClick();
        waitFor(() -> findText(detail.getWindow().getDecorView(), "立即预约") != null);
        assertFalse(((Set<?>) server.state.get(CoursesEndpoints.SUBSCRIPTIONS)).contains("7:3"));

        LoginUserInfoHelper.getInstance().setUserInfo(new UserInfoEntity());
        detail.findViewById(R.id.oci_detail_action).performClick();
        Intent login = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("duia.duiaapp.login.ui.userlogin.login.view.LoginActivity", login.getComponent().getClassName());
    }

    @Test
    public void shareOpensThePanelAndSharesTheOpenCoursePage() throws Exception {
        CoursesTestSupport.start(7);
        RecentNoticeActivity activity = openFromRoute();
        activity.findViewById(R.id.oci_recent_share).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "朋友圈") != null);
        Dialog panel = ShadowDialog.getLatestDialog();
        int before = ShareSDK.shared.size();
        findText(panel.getWindow().getDecorView(), "朋友圈").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(before + 1, ShareSDK.shared.size());
    }
}
