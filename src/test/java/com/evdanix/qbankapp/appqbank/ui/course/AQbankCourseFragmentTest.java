/*
 * Tests the course tab with data served by StandInServer. The tab lists open classes and class
 * packages, books an open class, and remembers the chosen sub-tab. The test sets the sku to 1,
 * signs in user 7, and seeds one open class (id 41) and one package under sku 1. Then it attaches
 * AQbankCourseFragment to the main container the way the main screen does. The booking is checked
 * on the server side as the "userId:classId" key "7:41" in CoursesEndpoints.SUBSCRIPTIONS. The
 * sub-tab is checked through AppInitManager.
 */
package com.evdanix.qbankapp.appqbank.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.duia.courses.CoursesTestSupport;
import com.evdanix.frame.SkuFacade;
import com.evdanix.qbankapp.appqbank.bean.BaobanEntity;
import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.qbankapp.appqbank.R;
import com.evdanix.qbankapp.appqbank.helper.AppInitManager;
import com.evdanix.standin.CoursesEndpoints;
import com.evdanix.standin.ShellEndpoints;
import com.evdanix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.Set;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

@RunWith(RobolectricTestRunner.class)
public class AQbankCourseFragmentTest {

    @Test
    @SuppressWarnings("unchecked")
    public void courseTabListsOpenClassesAndPackagesBooksAClassAndKeepsTheSubTab() throws Exception {
        FragmentActivity main = (FragmentActivity) AppStart.launch();
        StandInServer server = StandInServer.start();
        // Sku 1 must match the key under which the package is seeded into "baobans". The user id 7
        // set below makes up the first half of the subscription key.
        SkuFacade.setSkuId(RuntimeEnvironment.getApplication(), 1);
        UserInfoEntity user = new UserInfoEntity();
        user.setId(7);
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        // Open class 41 runs from 23:58 to 23:59. Its row carries the state icon that is tapped
        // below.
        CoursesEndpoints.openClasses(server).add(CoursesEndpoints.openClass(41, "会计基础公开课", 0, "23:58", "23:59"));
        ((Map<Integer, List<Map<String, Object>>>) server.state.get("baobans"))
                .put(1, List.of(ShellEndpoints.baoban(5, "初级会计全程班", 1, 998f, "张老师")));

        // The course tab as the main screen shows it: its fragment in the tab container.
        main.getSupportFragmentManager().beginTransaction()
                .add(R.id.aqbank_main_container, new AQbankCourseFragment(), "tag_tab_course").commitNow();
        ShadowLooper.idleMainLooper();
        RecyclerView list = main.findViewById(R.id.aqbank_rv_course);
        // Waits on the adapter's private "items" list, read by reflection, until it holds a
        // BaobanEntity. This means the package request has come back and been merged into the
        // list.
        AppStart.await(() -> ((List<?>) ReflectionHelpers.getField(list.getAdapter(), "items")).stream().anyMatch(i -> i instanceof BaobanEntity));
        // A RecyclerView creates no row views until it is measured and laid out. A 1080 by 4000
        // frame is tall enough for every seeded row to be bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> texts = AppStart.texts(list);
        // The package price 998f is expected to be shown as "998". The list's text goes into the
        // failure message, which helps diagnose a miss.
        assertTrue(texts.toString(), texts.containsAll(List.of("公开课", "会计基础公开课", "报班", "初级会计全程班", "998")));

        // Booking the open class: the state icon of its row.
        ((View) CoursesTestSupport.findText(list, "会计基础公开课").getParent()).findViewById(R.id.iv_open_course_state).performClick();
        // The subscriptions set is null until the first booking, so it is null-checked before the
        // "7:41" lookup.
        AppStart.await(() -> server.state.get(CoursesEndpoints.SUBSCRIPTIONS) != null
                && ((Set<String>) server.state.get(CoursesEndpoints.SUBSCRIPTIONS)).contains("7:41"));

        // The "班级" sub-tab is kept for the next time the tab shows.
        ViewGroup tabs = main.findViewById(R.id.idx_course_title);
        // Child 1 of the title bar is the second sub-tab; tapping it should store 1 as the current
        // tab.
        tabs.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, AppInitManager.getInstance().getCurrentTab());
    }
}
