/*
 * Checks calendar reminders for public classes. With user 7, WRITE_CALENDAR granted and
 * FakeCalendar registered, the subscribe test opens the public-class tab and scrolls to the last
 * row. It taps the action on "冲刺提分" and waits for a calendar event. It then expects the server's
 * subscription set to hold "7:4", an event with that title, a reminder of 1 minute, and the row's
 * count text "105人预约". The other test expects CalendarUtils.addEvent and deleteEvent to return
 * false without the permission.
 */
package com.android.duia.courses;

import static com.android.duia.courses.CoursesTestSupport.findText;
import static com.android.duia.courses.CoursesTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.duia.courses.ui.CoursesMainFragment;
import com.android.duia.courses.util.CalendarUtils;
import com.android.duia.courses.widget.scaleTabLayout.SlidingScaleTabLayout;
import com.evdanix.standin.CoursesEndpoints;
import com.evdanix.standin.StandInServer;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PublicClassReminderTest {

    /** The device's calendar provider: rows kept per table. */
    public static class FakeCalendar extends ContentProvider {
        static final List<ContentValues> calendars = new ArrayList<>();
        static final List<ContentValues> events = new ArrayList<>();
        static final List<ContentValues> reminders = new ArrayList<>();

        /**
         * Picks a table by the first path segment. "calendars" and "events" have their own lists,
         * and every other segment goes to reminders.
         */
        List<ContentValues> table(Uri uri) {
            String name = uri.getPathSegments().get(0);
            return name.equals("calendars") ? calendars : name.equals("events") ? events : reminders;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Returns only an "_id" column, numbered 1 to n by position, whatever the selection.
            // For example, one stored calendar yields a single row with id 1.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            for (int i = 0; i < table(uri).size(); i++) {
                cursor.addRow(new Object[]{i + 1});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            table(uri).add(values);
            // The new row's id is the list size after adding, so the first event gets id 1,
            // matching the ids query reports.
            return ContentUris.withAppendedId(uri, table(uri).size());
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Ignores the uri and always removes from events, deleting rows whose title equals
            // args[1]. It returns how many were removed, and it needs at least two args.
            int before = events.size();
            events.removeIf(e -> args[1].equals(e.getAsString("title")));
            return before - events.size();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates change nothing and report 0 rows.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @After
    public void signOut() {
        LoginUserInfoHelper.getInstance().setUserInfo(new UserInfoEntity());
        FakeCalendar.calendars.clear();
        FakeCalendar.events.clear();
        FakeCalendar.reminders.clear();
    }

    @Test
    public void subscribingAClassAddsACalendarReminder() throws Exception {
        StandInServer server = CoursesTestSupport.start(7);
        // The permission is granted before any tap so the app can write events. The other test
        // covers the ungranted case.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR);
        // Registered under the calendar authority, so the app's calendar content uris resolve to
        // FakeCalendar.
        Robolectric.setupContentProvider(FakeCalendar.class, "com.android.calendar");
        FragmentActivity host = CoursesTestSupport.host(new CoursesMainFragment());
        SlidingScaleTabLayout tabs = host.findViewById(R.id.tab_layout);
        ViewPager pager = host.findViewById(R.id.ssx_course_vp_tab_host);
        tabs.getTabContainer(1).performClick();
        waitFor(() -> findText(pager, "真题精讲") != null);
        // Relies on the title's grandparent being the RecyclerView.
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) findText(pager, "真题精讲").getParent().getParent();
        // Scrolling to the last item gets the "冲刺提分" row bound, so findText can reach it.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> findText(pager, "冲刺提分") != null);
        View row = (View) findText(pager, "冲刺提分").getParent();
        row.findViewById(R.id.ssx_course_iv_item_public_class_action).performClick();
        // The calendar write is the last step of the subscribe flow, so the checks below run after
        // it.
        waitFor(() -> !FakeCalendar.events.isEmpty());

        assertTrue(((Set<?>) server.state.get(CoursesEndpoints.SUBSCRIPTIONS)).contains("7:4"));
        assertEquals("冲刺提分", FakeCalendar.events.get(0).getAsString("title"));
        assertEquals(1, (int) FakeCalendar.reminders.get(0).getAsInteger("minutes"));
        // The count text is awaited separately from the calendar write.
        waitFor(() -> findText(pager, "105人预约") != null);
        assertTrue(findText(pager, "105人预约") != null);
    }

    @Test
    public void noReminderWithoutCalendarPermission() {
        // This test never grants WRITE_CALENDAR, so adding an event is expected to fail.
        assertEquals(false, CalendarUtils.addEvent(RuntimeEnvironment.getApplication(), "冲刺提分", "", 0L, 1L));
        assertEquals(false, CalendarUtils.deleteEvent(null, 0L, "冲刺提分", ""));
    }
}
