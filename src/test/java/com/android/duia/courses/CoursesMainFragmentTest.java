/*
 * Drives CoursesMainFragment, hosted in a bare FragmentActivity, against the server started by
 * CoursesTestSupport.start. The visitor test, with user 0, checks the four tabs, the default
 * public-class page and a system-class tap that opens a commodity page. It then checks that the
 * view survives being rebuilt. The signed-in test, with user 7, first joins a special course while
 * orders are dropped, expecting an error toast. It joins again normally and expects the enrolment
 * and the class in my classes. The last test checks UrlBuilder.buildUrl on picture addresses.
 */
package com.android.duia.courses;

import static com.android.duia.courses.CoursesTestSupport.findText;
import static com.android.duia.courses.CoursesTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.duia.courses.ui.CoursesMainFragment;
import com.android.duia.courses.ui.SSXCourseAIClassFragment;
import com.android.duia.courses.widget.scaleTabLayout.SlidingScaleTabLayout;
import com.evdanix.standin.CoursesEndpoints;
import com.evdanix.standin.StandInServer;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import pay.webview.PayWebActivity;
import duia.duiaapp.login.core.model.UserInfoEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CoursesMainFragmentTest {

    @After
    public void signOut() {
        // Login state lives in a singleton, so an empty user is set after each test to leave later
        // tests signed out.
        LoginUserInfoHelper.getInstance().setUserInfo(new UserInfoEntity());
    }

    @Test
    public void visitorOpensOnPublicClassesAndASystemClassTapOpensItsDetail() throws Exception {
        // User id 0 is the visitor case this test covers.
        CoursesTestSupport.start(0);
        FragmentActivity host = CoursesTestSupport.host(new CoursesMainFragment());
        SlidingScaleTabLayout tabs = host.findViewById(R.id.tab_layout);
        ViewPager pager = host.findViewById(R.id.ssx_course_vp_tab_host);
        assertEquals(4, tabs.getTabCount());
        assertEquals("公开课", tabs.getTabTitle(1).getText().toString());
        // A visitor lands on index 1, the public-class page. The signed-in test below lands on 0.
        assertEquals(1, pager.getCurrentItem());
        waitFor(() -> findText(pager, "真题精讲") != null);
        assertNotNull(findText(pager, "真题精讲"));

        tabs.getTabContainer(3).performClick();
        waitFor(() -> findText(pager, "全科系统班") != null);
        View card = (View) findText(pager, "全科系统班").getParent();
        card.findViewById(R.id.ssx_course_v_system_class_bg).performClick();
        // Runs the queued broadcast and activity start, so the started intent is recorded before
        // it is read.
        ShadowLooper.idleMainLooper();
        // the app's COURSE_ACTION receiver opens the course's commodity detail
        Intent detail = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Page type "2" and a comId query parameter are what NewWapLoginUrlUtil produces for a
        // commodity page.
        assertEquals(PayWebActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("urlType"));
        assertTrue(detail.getStringExtra("url").contains("comId=11"));

        // Coming back to the page, whose view is made anew, keeps its four tabs and pages.
        androidx.fragment.app.Fragment main = host.getSupportFragmentManager().getFragments().get(0);
        // Detaching destroys the fragment's view and attaching builds it again. commitNow runs
        // each step at once, so the lookups below see the new views.
        host.getSupportFragmentManager().beginTransaction().detach(main).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(main).commitNow();
        assertEquals(4, ((SlidingScaleTabLayout) host.findViewById(R.id.tab_layout)).getTabCount());
        assertEquals(4, ((ViewPager) host.findViewById(R.id.ssx_course_vp_tab_host)).getAdapter().getCount());
    }

    @Test
    public void joiningAFreeSpecialCourseEnrolsAndListsItInMyClasses() throws Exception {
        // The server is kept so its state can be changed between the two taps.
        StandInServer server = CoursesTestSupport.start(7);
        FragmentActivity host = CoursesTestSupport.host(new CoursesMainFragment());
        SlidingScaleTabLayout tabs = host.findViewById(R.id.tab_layout);
        ViewPager pager = host.findViewById(R.id.ssx_course_vp_tab_host);
        // A signed-in user lands on tab 0.
        assertEquals(0, pager.getCurrentItem());
        tabs.getTabContainer(2).performClick();
        waitFor(() -> findText(pager, "高频考点专栏") != null);
        View card = (View) findText(pager, "高频考点专栏").getParent();
        // a join the server does not confirm (it lost the order after the balance check) is a failure
        server.state.put(CoursesEndpoints.ORDERS, new java.util.concurrent.ConcurrentHashMap<String, String>() {
            @Override
            public String put(String key, String value) {
                return null;
            }
        });
        card.findViewById(R.id.ssx_course_iv_item_special_action).performClick();
        waitFor(() -> "订单不存在".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("订单不存在", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Once the dropping map is removed, the second tap is expected to enrol. The wait first
        // checks that ENROLMENTS exists at all.
        server.state.remove(CoursesEndpoints.ORDERS);
        card.findViewById(R.id.ssx_course_iv_item_special_action).performClick();
        waitFor(() -> server.state.get(CoursesEndpoints.ENROLMENTS) != null
                && ((Set<?>) server.state.get(CoursesEndpoints.ENROLMENTS)).contains("7:21"));
        assertTrue(((Set<?>) server.state.get(CoursesEndpoints.ENROLMENTS)).contains("7:21"));

        tabs.getTabContainer(0).performClick();
        CoursesMainFragment main = (CoursesMainFragment) host.getSupportFragmentManager().getFragments().get(0);
        // Loads again so the page fetches the lists after the enrolment.
        main.loadData();
        View myClasses = null;
        for (androidx.fragment.app.Fragment page : main.getChildFragmentManager().getFragments()) {
            if (page instanceof SSXCourseAIClassFragment) {
                myClasses = page.getView();
            }
        }
        // myClasses is reassigned in the loop, so it cannot be captured by a lambda. This
        // effectively final copy is what the waits below use.
        View classes = myClasses;
        androidx.recyclerview.widget.RecyclerView classList = classes.findViewById(R.id.ssx_course_rv_list);
        waitFor(() -> classList.getAdapter().getItemCount() == 1);
        // Robolectric does not lay out views by itself. Measuring and laying out the list at
        // 720×1280 makes it create rows, so findText can reach the title.
        classList.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        classList.layout(0, 0, 720, 1280);
        waitFor(() -> findText(classes, "高频考点专栏") != null);
        assertNotNull(findText(classes, "高频考点专栏"));
    }

    @Test
    public void pictureAddressesKeepTheirQueryAndEscapes() {
        // The query and the "#top" fragment pass through unchanged.
        assertEquals("http://cdn.example/t/9.png?size=s&v=2#top", com.android.duia.courses.util.UrlBuilder.Companion.buildUrl("http://cdn.example/t/9.png?size=s&v=2#top"));
        // A space becomes "%20", while the existing "%2B" stays as it is instead of becoming
        // "%252B".
        assertEquals("http://cdn.example/a%20b%2Bc.png", com.android.duia.courses.util.UrlBuilder.Companion.buildUrl("http://cdn.example/a b%2Bc.png"));
    }
}
