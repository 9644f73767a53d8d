/*
 * Hosts ClassListDataNewFragment in a bare FragmentActivity against the StandInServer's class list
 * for user 0, and checks the rows it shows and the list that AiClassFrameHelper keeps. The first
 * test serves three classes, one of them an instalment class whose next payment is due in a day,
 * and binds every row by hand to look for the "去补款" button. The second test serves no classes and
 * expects the error text, an empty adapter and no kept list.
 */
package com.evdanix.ai_class;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.ui.home.ClassListDataNewFragment;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.standin.AiClassEndpoints;
import com.evdanix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ClassListDataNewFragmentTest {

    private static Map<String, Object> aClass(int id, String title) {
        Map<String, Object> c = new HashMap<>();
        c.put("classId", id);
        // The class student id is derived from the class id, for example 901 gives 9010.
        c.put("classStudentId", id * 10);
        c.put("classTypeTitle", title);
        c.put("type", 2);
        return c;
    }

    /**
     * The tab index goes in as "intent_int_index", and commitNow attaches the fragment at once, so
     * getView() is usable when this returns.
     */
    private static ClassListDataNewFragment tab(FragmentActivity host, int index) {
        ClassListDataNewFragment fragment = new ClassListDataNewFragment();
        Bundle args = new Bundle();
        args.putInt("intent_int_index", index);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void classTabsListTheStudentsClasses() throws Exception {
        AppStart.launch();
        StandInServer server = StandInServer.start();
        AiClassEndpoints.classes(server, 0).add(aClass(901, "初级会计系统班"));
        AiClassEndpoints.classes(server, 0).add(aClass(902, "税法专题课"));
        Map<String, Object> instalment = aClass(903, "分期系统班");
        instalment.put("type", 4);
        instalment.put("payTermsStatus", 1);
        instalment.put("needPayNextTerms", true);
        // The due date is one day (86400000 ms) after now, in epoch milliseconds.
        instalment.put("payTermsDate", System.currentTimeMillis() + 86400000L);
        AiClassEndpoints.classes(server, 0).add(instalment);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        ClassListDataNewFragment all = tab(host, 0);
        RecyclerView list = all.getView().findViewById(R.id.ai_rv_class_list);
        // The fetch is asynchronous, so titles are read only after the first row is laid out.
        TeacherDialogueListActivityTest.waitFor(() -> list.getChildCount() > 0);
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (com.evdanix.module_frame.ai_class.ClassListBean bean : AiClassFrameHelper.getInstance().getClassLists()) {
            titles.add(bean.getClassTypeTitle());
        }
        // Only the two plain classes are required in the kept list, and the first visible row must
        // show one of the kept titles.
        assertTrue(titles.toString(), titles.containsAll(java.util.Arrays.asList("初级会计系统班", "税法专题课")));
        assertTrue(titles.contains(((TextView) list.getChildAt(0).findViewById(R.id.tv_item_course_name)).getText().toString()));
        // the fetched list is kept for the module's other pages
        assertEquals(list.getAdapter().getItemCount(), AiClassFrameHelper.getInstance().getClassLists().size());
        // the next instalment is due tomorrow: its row offers to pay it
        java.util.List<String> buttons = new java.util.ArrayList<>();
        // Only rows that are laid out exist as children, so each position is bound into a fresh
        // holder; this covers every row whatever the screen size.
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            TextView button = row.itemView.findViewById(R.id.tv_item_bt_1);
            if (button.getVisibility() == View.VISIBLE) buttons.add(button.getText().toString());
        }
        assertTrue(buttons.toString(), buttons.contains("去补款"));
    }

    @Test
    public void noClassesShowsTheEmptyState() throws Exception {
        AppStart.launch();
        // The server's class list is shared across tests, so it is emptied here.
        AiClassEndpoints.classes(StandInServer.start(), 0).clear();
        // Called before the fragment loads, so the null check at the end concerns this load.
        AiClassFrameHelper.appLoginOut();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClassListDataNewFragment all = tab(host, 0);
        TextView state = all.getView().findViewById(R.id.ai_tv_class_list_state);
        // the presenter answers an empty list with its load-error state
        TeacherDialogueListActivityTest.waitFor(() -> "网络连接失败".contentEquals(state.getText()));
        assertEquals(View.VISIBLE, state.getVisibility());
        assertEquals(0, ((RecyclerView) all.getView().findViewById(R.id.ai_rv_class_list)).getAdapter().getItemCount());
        assertTrue(AiClassFrameHelper.getInstance().getClassLists() == null);
    }
}
