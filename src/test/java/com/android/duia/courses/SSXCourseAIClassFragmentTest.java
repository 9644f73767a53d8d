/*
 * Checks the user's AI class list on the app's course page. It seeds three classes for user 7: a
 * current one, a type-6 one and one with next-course fields. It opens the course tab and its
 * second title entry, waits for three rows and lays the list out. It registers an activity for the
 * class-home action. A rebound row must show no course name. The type-6 class must toast "该课程已过期"
 * and start nothing. The current class must start the class-home action.
 */
package com.android.duia.courses;

import static com.android.duia.courses.CoursesTestSupport.findText;
import static com.android.duia.courses.CoursesTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.standin.AiClassEndpoints;
import com.evdanix.standin.StandInServer;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SSXCourseAIClassFragmentTest {

    @After
    public void signOut() {
        LoginUserInfoHelper.getInstance().setUserInfo(new UserInfoEntity());
    }

    /**
     * Builds one class entry as the server lists it. classStudentId is id × 10, so 61 gives 610.
     * skuId 1 matches the sku set by start.
     */
    static Map<String, Object> aClass(int id, String title, int type, int courseType) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("classId", id);
        bean.put("classStudentId", id * 10);
        bean.put("classTypeTitle", title);
        bean.put("skuId", 1);
        bean.put("type", type);
        bean.put("courseType", courseType);
        return bean;
    }

    /** The list row holding the view. */
    static View row(View v) {
        // Climbs to the RecyclerView's direct child. v must lie inside a RecyclerView, or the
        // climb ends in a NullPointerException.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void courseTabClassesListTheUsersClassesAndOpenOnlyTheValidOnes() throws Exception {
        StandInServer server = CoursesTestSupport.start(7);
        AiClassEndpoints.classes(server, 7).add(aClass(61, "中级会计实务班", 1, 1));
        AiClassEndpoints.classes(server, 7).add(aClass(62, "往期冲刺班", 6, 1));
        // Only this class carries next-course fields. Its start and end times are epoch
        // milliseconds 3,600,000 apart, which is one hour.
        Map<String, Object> next = aClass(63, "下周开课班", 1, 1);
        next.put("hasNextCourseStartTime", true);
        next.put("nextCourseName", "第一章 总论");
        next.put("nextCourseStartTime", 1800000000000L);
        next.put("nextCourseEndTime", 1800003600000L);
        AiClassEndpoints.classes(server, 7).add(next);
        // The main activity launched by CoursesTestSupport.start.
        Activity main = AppStart.controller.get();
        main.findViewById(R.id.aqbank_main_tab_ll_course).performClick();
        ShadowLooper.idleMainLooper();
        ((ViewGroup) main.findViewById(R.id.idx_course_title)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        View classes = main.findViewById(R.id.aqbank_course_class_container);
        RecyclerView list = classes.findViewById(R.id.ssx_course_rv_list);
        // All three seeded classes must be listed before the rows are inspected.
        waitFor(() -> list.getAdapter().getItemCount() >= 3);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // the AI-class module's class screen, as its manifest entry answers the action
        ComponentName classHome = new ComponentName(main, "com.evdanix.ai_class.ClassHome");
        // Without a registered component and matching filter, the action would not resolve and no
        // started intent would be recorded.
        Shadows.shadowOf(main.getPackageManager()).addActivityIfNotPresent(classHome);
        IntentFilter filter = new IntentFilter("com.evdanix.ai_class.CLASS_HOME");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        Shadows.shadowOf(main.getPackageManager()).addIntentFilterForActivity(classHome, filter);
        // Drains starts recorded earlier, so the null check after the expired tap sees only that
        // tap.
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // starts before the tap are not this test's
        }

        // a row reused for a class with no course to show keeps nothing of the class it showed
        RecyclerView.ViewHolder reused = list.getChildViewHolder(row(findText(classes, "下周开课班")));
        // Rebinds the holder of the class with next-course fields using the position of "中级会计实务班",
        // which has none. The name field must come out blank.
        list.getAdapter().bindViewHolder(reused, list.getChildViewHolder(row(findText(classes, "中级会计实务班"))).getAdapterPosition());
        assertEquals("", ((android.widget.TextView) reused.itemView.findViewById(R.id.tv_course_name)).getText().toString());

        row(findText(classes, "往期冲刺班")).performClick();
        assertEquals("该课程已过期", ShadowToast.getTextOfLatestToast());
        // A type-6 class starts no activity.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        row(findText(classes, "中级会计实务班")).performClick();
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.evdanix.ai_class.CLASS_HOME", opened.getAction());
    }
}
